/*
 * Stand-in for the SpaceNavigationView library's listener (not served by any registry):
 * taps on the centre button and on the items, by index and name.
 */
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
