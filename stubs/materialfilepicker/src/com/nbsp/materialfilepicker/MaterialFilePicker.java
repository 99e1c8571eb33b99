/*
 * Stand-in for the MaterialFilePicker library (not served by any registry): opens its own small
 * picker screen (ui.FilePickerActivity) for a result; the chosen file's path comes back as the
 * "result_file_path" extra.
 */
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

public class MaterialFilePicker {
    private Activity activity;
    private int requestCode;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
