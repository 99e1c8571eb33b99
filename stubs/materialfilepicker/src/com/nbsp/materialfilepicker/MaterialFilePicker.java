/*
 * Stand-in for the MaterialFilePicker library (not served by any registry).
 * smallest compiling form; the messages issue writes it for real
 */
package com.nbsp.materialfilepicker;

import android.app.Activity;

public class MaterialFilePicker {
    public MaterialFilePicker withActivity(Activity activity) {
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        return this;
    }

    public void start() {
    }
}
