/*
 * Settings screen that switches the app between English and Arabic through SharedLang. onCreate
 * calls loadLanguage before inflating the layout, and init looks up the views. assign then sets
 * the title, a direction-matched back arrow and the radio state from the saved code. Only after
 * that does OnClick attach the listener that saves a new choice. Both the toolbar arrow and the
 * back key lead to ParentProfile.
 */
package drarevel.com.utopials_school.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import drarevel.com.utopials_school.Profile.Activity.ParentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.SharedLang;

public class Setting extends AppCompatActivity {
    SharedLang sharedLang = new SharedLang(Setting.this);
    private RadioGroup Chooselanguage;
    private RadioButton English, Arabic;
    private Toolbar toolbar;
    private TextView toolbarName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed before setContentView so the layout is inflated only after loadLanguage has run.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init(){
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        Chooselanguage = findViewById(R.id.lanradiogroup);
        English = findViewById(R.id.en);
        Arabic = findViewById(R.id.ar);
        assign();
    }

    private void assign(){
        toolbarName.setText(getResources().getString(R.string.Setting));
        // Only "en" and "ar" get an arrow; any other code leaves the toolbar without a navigation
        // icon, though the click listener is still set.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts ParentProfile without finishing this screen.
                Intent intent = new Intent(Setting.this,ParentProfile.class);
                startActivity(intent);
            }
        });
        // "en" checks English, and every other code checks Arabic. This runs before OnClick
        // attaches the listener, so restoring the saved choice does not call changeLang.
        if (sharedLang.getLangaugeCode().equals("en")) {
            English.setChecked(true);
            Arabic.setChecked(false);
        } else {
            Arabic.setChecked(true);
            English.setChecked(false);
        }
        OnClick();
    }

    private void OnClick(){
        Chooselanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A checkedId of -1, which RadioGroup reports when its selection is cleared,
                // matches neither case and does nothing.
                switch (checkedId) {
                    case R.id.en:
                        sharedLang.changeLang("en");
                        English.setChecked(true);
                        Arabic.setChecked(false);
                        break;
                    case R.id.ar:
                        sharedLang.changeLang("ar");
                        Arabic.setChecked(true);
                        English.setChecked(false);
                        break;
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen first, then ParentProfile is started fresh.
        super.onBackPressed();
        startActivity(new Intent(Setting.this,ParentProfile.class));
    }
}
