package drarevel.com.utopials_school.Contact_Us.Activity;

import android.support.v7.app.AppCompatActivity;

// smallest compiling form; its issue writes it for real
public class ContactUS extends AppCompatActivity {
}
