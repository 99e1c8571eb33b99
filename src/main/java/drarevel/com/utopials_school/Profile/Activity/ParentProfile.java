package drarevel.com.utopials_school.Profile.Activity;

import android.support.v7.app.AppCompatActivity;

// smallest compiling form; its issue writes it for real
public class ParentProfile extends AppCompatActivity {
}
