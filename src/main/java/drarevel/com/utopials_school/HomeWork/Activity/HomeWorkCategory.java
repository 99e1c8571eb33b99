/*
 * Menu screen with four cards: true/false, multiple choice, articles and upload/download. Each
 * card opens its homework list activity and passes the logged-in user's numeric id as the "id"
 * extra. Setup runs as init, then assign, then onClick; the toolbar's back button opens
 * StudentProfile.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

public class HomeWorkCategory extends AppCompatActivity {


    private Toolbar toolbar;
    private TextView toolbarName;
    private CardView TrueFalseCard,ChoiceCard,ArticleCard,UploadDownloadCard;
    /**
     * Created with this during field initialisation, before onCreate runs.
     */
    private SharedLang sharedLang=new SharedLang(this);
    private SharedPreference sharedPreference;
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_category);
        init();
    }
    /**
     * Finds all views first, because assign and onClick write to them and attach listeners.
     */
    private void init(){
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        TrueFalseCard=findViewById(R.id.TrueFalseCard);
        ChoiceCard=findViewById(R.id.ChoiceCard);
        ArticleCard=findViewById(R.id.ArticleCard);
        UploadDownloadCard=findViewById(R.id.UploadDownloadCard);
        sharedPreference=new SharedPreference(HomeWorkCategory.this);
        assign();


    }

    private void assign(){
        toolbarName.setText(getResources().getString(R.string.HomeWorkcategory));

        // Same rule as on the exam screen: left arrow for "en", right arrow for "ar", and the
        // default icon otherwise.
        if(sharedLang.getLangaugeCode().equals("en")){

            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if(sharedLang.getLangaugeCode().equals("ar")){

            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without flags, so a new StudentProfile is stacked on top of this screen.
                Intent intent=new Intent(HomeWorkCategory.this, StudentProfile.class);
                startActivity(intent);
            }
        });

        // Throws NumberFormatException if the stored user id is not numeric; the listeners read
        // the parsed id when a card is clicked.
        id = Integer.parseInt(sharedPreference.getUserId());

        onClick();

    }
    
    /**
     * Every card follows the same pattern: a new intent to its screen with the user id under "id".
     */
    private void onClick(){
        ChoiceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HomeWorkCategory.this, Multichoiceexams.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        TrueFalseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HomeWorkCategory.this, TfExams.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        ArticleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HomeWorkCategory.this, Articles_Exams.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        UploadDownloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HomeWorkCategory.this, UploadandDownload_HW.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });


    }
}
