/*
 * Stand-in for MaterialFilePicker's picker screen: lists the files of a folder (at first the
 * external storage); a folder tapped opens, a file tapped is returned as "result_file_path".
 */
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

public class FilePickerActivity extends Activity {
    private ListView list;
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        show(Environment.getExternalStorageDirectory());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (files[position].isDirectory()) {
                    show(files[position]);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("result_file_path", files[position].getPath()));
                    finish();
                }
            }
        });
    }

    private void show(File folder) {
        files = folder.listFiles();
        if (files == null)
            files = new File[0];
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++)
            names[i] = files[i].getName() + (files[i].isDirectory() ? "/" : "");
        setTitle(folder.getPath());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
