package drarevel.com.utopials_school.HomeWork.Activity;

import android.support.v7.app.AppCompatActivity;

// smallest compiling form; its issue writes it for real
public class UploadandDownload_HW extends AppCompatActivity {
}
