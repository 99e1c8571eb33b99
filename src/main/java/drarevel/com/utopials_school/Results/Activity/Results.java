/*
 * Android screen that shows one student's marks for a chosen school year and semester. Creation
 * binds the views, fills the semester spinner with four fixed entries and requests the student's
 * years, which fill the year spinner. Pressing ShowResult turns the semester position into a type
 * code and requests the results for the id, year and type. A non-empty reply rebuilds the table as
 * a header row plus one row per subject, and sums full marks and degrees into two totals.
 * StudentID is set once in assign, before either request, while StudentYear and Type change on
 * every press.
 */
package drarevel.com.utopials_school.Results.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Results.Model.ResultModel;
import drarevel.com.utopials_school.Results.Model.StudentResultItem;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.StudentAccount.Model.YearsModel;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Results extends AppCompatActivity {

    private SharedLang sharedLang = new SharedLang(this);
    private TableLayout ResultTable;
    private LinearLayout ShowResult;
    private Retrofit retrofit;
    private MyAPI api;
    private SharedPreference sharedPreference;
    /**
     * Holds the four semester labels; their order fixes the position-to-type mapping in GetData.
     */
    private ArrayList<String> semesterData;
    private TextView totalDegreeText, totalHighText, toolbarName;
    private CardView TotalCard;
    private ProgressDialog progressDialog;
    /**
     * These views and params are reused working fields: CreateTable and SetResult overwrite them
     * for each row they build, so they only refer to the last row made.
     */
    private TableRow.LayoutParams layoutParams;
    private TextView subjectText, fullMarkText, degreeText;
    private TableRow tableRow;
    /**
     * Set from the first year when the years arrive, then overwritten from the year spinner on
     * every press before the results request.
     */
    private String StudentYear;
    private Spinner semesterSpinner, yearSpinner;
    private Toolbar toolbar;
    /**
     * Type keeps its previous value if the semester position is outside 0 to 3.
     */
    private String Type, StudentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init finds every view in it.
        setContentView(R.layout.activity_results);
        init();
    }

    private void init() {
        ResultTable = findViewById(R.id.ResultTable);
        ShowResult = findViewById(R.id.ShowResult);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        totalDegreeText = findViewById(R.id.TotalDegree);
        totalHighText = findViewById(R.id.TotalHigh);
        semesterSpinner = findViewById(R.id.SemesterSpinner);
        yearSpinner = findViewById(R.id.YearSpinner);
        TotalCard = findViewById(R.id.TotalCard);
        semesterData = new ArrayList<>();
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // One dialog serves both requests; each response and failure path of both callbacks hides
        // it.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();

    }

    private void assign() {

        toolbarName.setText(getResources().getString(R.string.result));

        // A code other than "en" or "ar" leaves the toolbar icon as it is, but the back listener
        // below is still attached.
        if (sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if (sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes to StudentProfile and finishes this screen, so it is not left on the
                // back stack.
                Intent intent = new Intent(Results.this, StudentProfile.class);
                startActivity(intent);
                finish();
            }
        });

        // A parent account asks for the stored child's results; any other user type asks for its
        // own user id.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }
        // An empty stored id falls back to the "id" extra of the launching intent (notification 1),
        // for the years and the results alike; if that extra is absent the empty id is sent.
        if (StudentID.equals("")) {
            if (getIntent().getStringExtra("id") != null)
                StudentID = getIntent().getStringExtra("id");
        }

        // Positions 0 to 3 here map to "First", "First2", "Second" and "Second2" in GetData, so
        // reordering these lines changes which semester is requested.
        semesterData.add(getResources().getString(R.string.firstSemester));
        semesterData.add(getResources().getString(R.string.first2Semester));
        semesterData.add(getResources().getString(R.string.secondSemester));
        semesterData.add(getResources().getString(R.string.second2Semester));
        setSemesterSpinner(semesterData);
        // The dialog covers the years request below.
        progressDialog.Show();
        GetYear();
        // The years request is asynchronous, so the button can be pressed before the years arrive;
        // the year spinner then has no selection and GetData shows the noYear message.
        OnClick();

    }

    private void OnClick() {
        ShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.Show();
                GetData();
            }
        });
    }

    private void GetData() {

        // For example, picking the third label (position 2) sends "Second".
        if (semesterSpinner.getSelectedItemPosition() == 0) {
            Type = "First";
        } else if (semesterSpinner.getSelectedItemPosition() == 1) {
            Type = "First2";
        } else if (semesterSpinner.getSelectedItemPosition() == 2) {
            Type = "Second";
        } else if (semesterSpinner.getSelectedItemPosition() == 3) {
            Type = "Second2";
        }

        // The selection is null while the year spinner has no adapter or an empty list, that is,
        // when the years request failed, is still pending or returned no years.
        if (yearSpinner.getSelectedItem() != null) {
            progressDialog.Show();
            StudentYear = yearSpinner.getSelectedItem().toString();
            GetResult();
        } else {
            progressDialog.Hide();
            Toast.makeText(this, getResources().getString(R.string.noYear), Toast.LENGTH_SHORT).show();
        }
    }

    private void GetResult() {

        // Retrofit on Android runs these callbacks on the main thread, so they can touch the views
        // directly.
        api.GetResult(StudentID, StudentYear, Type)
                .enqueue(new Callback<ResultModel>() {
                    // Needed because SetResult and CreateTable use View.setBackground, which
                    // exists from API 16.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                        progressDialog.Hide();

                        // A status other than 200 shows no message; only the dialog is hidden.
                        if (response.isSuccessful()) {
                            if (response.body().getRequestStatus() == 200) {
                                if (response.body().getStudentResult().size() > 0) {
                                    TotalCard.setVisibility(View.VISIBLE);
                                    // Clearing first makes each press replace the table rather
                                    // than append to it, and the header must be added before the
                                    // data rows. An empty result list skips this step, so the
                                    // earlier table and totals stay on screen.
                                    ResultTable.removeAllViews();
                                    CreateTable();
                                    SetResult(response.body().getStudentResult());

                                } else
                                    Toast.makeText(Results.this, getResources().getString(R.string.noResult), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<ResultModel> call, Throwable t) {
                        progressDialog.Hide();
                        // Same mapping as the years request: timeout, ServerError, or anything
                        // else, each with its own message.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(Results.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Results.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetResult(List<StudentResultItem> studentResult) {

        // The totals are doubles, so they show with a decimal part, for example 100.0.
        double totalDegree = 0;
        double totalHigh = 0;

        for (int i = 0; i < studentResult.size(); i++) {

            // Each row gets fresh params, which every cell in that row shares.
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

            subjectText = new TextView(this);
            subjectText.setText(studentResult.get(i).getSubject());
            subjectText.setGravity(Gravity.CENTER);
            subjectText.setBackground(getResources().getDrawable(R.drawable.table_shape));
            subjectText.setTextColor(getResources().getColor(R.color.black));
            subjectText.setPadding(20, 10, 20, 10);
            subjectText.setTextSize(18);

            fullMarkText = new TextView(this);
            // The full mark column shows the text exactly as received; only the totals parse it.
            fullMarkText.setText(studentResult.get(i).getHigh());
            fullMarkText.setGravity(Gravity.CENTER);
            fullMarkText.setTextColor(getResources().getColor(R.color.black));
            fullMarkText.setBackground(getResources().getDrawable(R.drawable.table_shape));
            fullMarkText.setPadding(20, 10, 20, 10);
            fullMarkText.setTextSize(18);

            degreeText = new TextView(this);
            degreeText.setText(studentResult.get(i).getDegree());
            degreeText.setGravity(Gravity.CENTER);
            degreeText.setTextColor(getResources().getColor(R.color.black));
            degreeText.setBackground(getResources().getDrawable(R.drawable.table_shape));
            degreeText.setPadding(20, 10, 20, 10);
            degreeText.setTextSize(18);

            // Both values must parse as numbers, otherwise parseDouble throws
            // NumberFormatException. With degrees "45" and "38.5" and highs "50" and "50", the
            // totals become 83.5 and 100.0.
            totalDegree += Double.parseDouble(studentResult.get(i).getDegree());
            totalHigh += Double.parseDouble(studentResult.get(i).getHigh());

            tableRow = new TableRow(this);
            tableRow.addView(subjectText, layoutParams);
            tableRow.addView(fullMarkText, layoutParams);
            tableRow.addView(degreeText, layoutParams);
            ResultTable.addView(tableRow);

        }

        // Concatenating with "" turns the double into text such as "100.0".
        totalHighText.setText(totalHigh + "");
        totalDegreeText.setText(totalDegree + "");
    }

    private void setSemesterSpinner(ArrayList<String> semesterData) {
        // Items use the platform's simple spinner layouts, and the first entry is selected by
        // default.
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, semesterData);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        semesterSpinner.setAdapter(ad);
    }

    private void GetYear() {

        Log.e("** TestYear", "2");

        // The student id and the literal "Accounts" are sent as they are; the id may be empty, as
        // noted in assign.
        api.GetStudentYear(StudentID, "Accounts")
                .enqueue(new Callback<YearsModel>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(Call<YearsModel> call, Response<YearsModel> response) {

                        progressDialog.Hide();
                        if (response.isSuccessful()) {

                            if (response.body().getRequestStatus() == 200) {
                                // An empty years list leaves the spinner without an adapter and
                                // shows no message, so pressing ShowResult then reports noYear.
                                if (response.body().getStudentYears().size() > 0) {

                                    Log.e("** TestYear", "3");

                                    setYearSpinner(response.body().getStudentYears());
                                    // This matches the spinner's default selection at position 0.
                                    // GetData reads the spinner again in any case.
                                    StudentYear = response.body().getStudentYears().get(0);
                                    Log.e("** ResponseYear", StudentYear);

                                }
                            }
                        } else
                            Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<YearsModel> call, Throwable t) {
                        progressDialog.Hide();
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(Results.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Results.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Replacing the adapter resets the selection to the first year.
     */
    private void setYearSpinner(List<String> studentYears) {
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, studentYears);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(ad);
    }

    /**
     * Builds the header row, in bold accent text at size 20 against the black size 18 data rows.
     * GetResult calls it right after clearing the table, so the header is always the first row.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTable() {

        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        subjectText = new TextView(this);
        subjectText.setText(R.string.subjectName);
        subjectText.setGravity(Gravity.CENTER);
        subjectText.setBackground(getResources().getDrawable(R.drawable.table_shape));
        subjectText.setTextColor(getResources().getColor(R.color.colorAccent));
        subjectText.setTypeface(Typeface.DEFAULT_BOLD);
        subjectText.setPadding(20, 10, 20, 10);
        subjectText.setTextSize(20);

        fullMarkText = new TextView(this);
        fullMarkText.setText(R.string.fullMark);
        fullMarkText.setGravity(Gravity.CENTER);
        fullMarkText.setTextColor(getResources().getColor(R.color.colorAccent));
        fullMarkText.setTypeface(Typeface.DEFAULT_BOLD);
        fullMarkText.setBackground(getResources().getDrawable(R.drawable.table_shape));
        fullMarkText.setPadding(20, 10, 20, 10);
        fullMarkText.setTextSize(20);

        degreeText = new TextView(this);
        degreeText.setText(R.string.degree);
        degreeText.setGravity(Gravity.CENTER);
        degreeText.setTextColor(getResources().getColor(R.color.colorAccent));
        degreeText.setTypeface(Typeface.DEFAULT_BOLD);
        degreeText.setBackground(getResources().getDrawable(R.drawable.table_shape));
        degreeText.setPadding(20, 10, 20, 10);
        degreeText.setTextSize(20);

        tableRow = new TableRow(this);
        tableRow.addView(subjectText, layoutParams);
        tableRow.addView(fullMarkText, layoutParams);
        tableRow.addView(degreeText, layoutParams);
        ResultTable.addView(tableRow);

    }

}
