/*
 * Shows a student's timetable image for the semester picked in a spinner. init finds the views and
 * builds the progress dialog, preferences and Retrofit API before calling assign, which relies on
 * them to set the toolbar, fill the two-semester list, choose the student id and wire the button.
 * A button press maps the spinner position to a Type string, shows the dialog and calls GetTable
 * asynchronously. The callback hides the dialog, then either loads the image from the photo domain
 * plus the returned path, or shows a toast for the kind of failure.
 */
package drarevel.com.utopials_school.TimeTable.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.TimeTable.Model.TableModel;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TimeTable extends AppCompatActivity {
    private ImageView tableImage;
    private Spinner semesterSpinner;
    private Button ShowTable;
    private TextView toolbarName;
    private Toolbar toolbar;
    private ArrayList<String> semesterList;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    private SharedPreference sharedPreference;
    private SharedLang sharedLang = new SharedLang(this);
    /**
     * StudentId is fixed once in assign. Type is set on each button press and sent with StudentId
     * to GetTable.
     */
    private String StudentId , Type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        tableImage = findViewById(R.id.TableImage);
        semesterSpinner = findViewById(R.id.SemesterSpinner);
        ShowTable = findViewById(R.id.ShowTable);
        semesterList = new ArrayList<>();
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.lessontable));
        // Only en and ar get an arrow icon; any other language code leaves the toolbar without a
        // navigation icon, though the listener below is still attached.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts StudentProfile as a new activity and finishes this one.
                Intent intent = new Intent(TimeTable.this, StudentProfile.class);
                startActivity(intent);
                finish();

            }
        });

        // The list order fixes the positions GetData reads: index 0 is the first semester, 1 the
        // second.
        semesterList.add(getResources().getString(R.string.firstSemester));
        semesterList.add(getResources().getString(R.string.secondSemester));
        // A parent account uses the stored child id; every other user type uses its own user id.
        if (sharedPreference.getUserType().equals("Parent")){
            StudentId = sharedPreference.getChildId();
        }else {
            StudentId = sharedPreference.getUserId();
        }
        setSemesterSpinner(semesterList);
        onClick();
    }

    private void onClick() {
        ShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           GetData();
            }
        });
    }

    private void GetData() {
        // With the two-item adapter the selection is 0 or 1. For any other position Type would
        // keep the value from the previous press, or null on the first.
        if (semesterSpinner.getSelectedItemPosition() == 0){
            Type = "First";
        }else if (semesterSpinner.getSelectedItemPosition() == 1){
            Type = "Second";
        }
        // The dialog is shown before the request and hidden in both callbacks, so each press pairs
        // one Show with one Hide.
        progressDialog.Show();
        getTable();
    }

    private void setSemesterSpinner(ArrayList<String> list) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        semesterSpinner.setAdapter(dataAdapter);
    }

    private void getTable(){
        api.GetTable(StudentId,Type).enqueue(new Callback<TableModel>() {
            @Override
            public void onResponse(Call<TableModel> call, Response<TableModel> response) {
                // Hidden first so the dialog closes whatever the outcome below.
                progressDialog.Hide();
                if (response.isSuccessful())
                {
                    // HTTP success alone is not enough: the body's own RequestStatus must equal
                    // 200, otherwise the table is treated as not found.
                    if (response.body().getRequestStatus() == 200){
                        // The message holds a relative image path; drop its two-character prefix
                        String Link = response.body().getMessage();
                        // Example: a 12-character message yields its last 10 characters. A message
                        // shorter than 2 characters makes substring throw
                        // StringIndexOutOfBoundsException.
                        String sub = Link.substring(2,Link.length());
                        String Base =  sharedPreference.getPhotoDomain();
                        // Joined with no separator, so the stored photo domain and the trimmed
                        // path must together form the whole URL.
                        String url = Base + sub ;
                        // If the download or decoding fails, Picasso shows the school logo in the
                        // image view instead.
                        Picasso.with(TimeTable.this).load(url).error(R.drawable.school_logo).into(tableImage);

                    }else {
                        Toast.makeText(TimeTable.this, getResources().getString(R.string.TableNotfound), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(TimeTable.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<TableModel> call, Throwable t) {
                progressDialog.Hide();
                // Failures are split by type: a socket timeout gets its own message, ServerError
                // reuses the generic error text, and anything else asks the user to try again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TimeTable.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(TimeTable.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TimeTable.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
