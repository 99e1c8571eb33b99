/*
 * Stand-in for the SpaceNavigationView library (not served by any registry): a bottom bar that
 * shows the items added, half of them each side of a round centre button. A tap on an item is
 * reported by index and name; a second tap on the selected item is a reselect.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {
    private final List<SpaceItem> items = new ArrayList<>();
    private SpaceOnClickListener listener;
    private boolean textOnly;
    private int centreColor = Color.DKGRAY;
    private int centreIcon;
    private int selected = -1;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The library's version keeps this bundle and uses it to restore the selected item, while this
     * stub ignores it, so the bar starts with no item selected after the activity is recreated.
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        // nothing is saved (the app forwards no onSaveInstanceState), so nothing is restored
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        build();
    }

    public void showTextOnly() {
        textOnly = true;
        build();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    public void setCentreButtonColor(int color) {
        centreColor = color;
        build();
    }

    public void setCentreButtonIcon(int icon) {
        centreIcon = icon;
        build();
    }

    private void build() {
        removeAllViews();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half)
                addView(centreButton());
            addView(itemView(i));
        }
        if (items.size() == half)
            addView(centreButton());
    }

    private View itemView(final int index) {
        final SpaceItem item = items.get(index);
        TextView view = new TextView(getContext());
        view.setText(item.getItemName());
        view.setGravity(Gravity.CENTER);
        if (!textOnly)
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemIcon(), 0, 0);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null)
                    return;
                if (selected == index) {
                    listener.onItemReselected(index, item.getItemName());
                } else {
                    selected = index;
                    listener.onItemClick(index, item.getItemName());
                }
            }
        });
        return view;
    }

    private View centreButton() {
        ImageButton button = new ImageButton(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(centreColor);
        button.setBackground(circle);
        if (centreIcon != 0)
            button.setImageResource(centreIcon);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCentreButtonClick();
            }
        });
        return button;
    }
}
