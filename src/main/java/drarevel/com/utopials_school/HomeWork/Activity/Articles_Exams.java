/*
 * Screen for looking up a student's article exams between two chosen dates, optionally for one
 * subject. At start-up it applies the saved language and shows a progress dialog. A Volley request
 * then loads the subject list into the spinner. Tapping ShowHomeWork sends a Retrofit request with
 * the dates and subject id, and turns each result into a TF_exams_model row for the RecyclerView.
 * Tapping a row opens Home_Work with the matching ArticleExamModel. The handlers share state
 * through the fields: FromStr and ToStr, the parallel SubjectID and SubjectName lists,
 * PositionSubject, and articleExamModelList.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.HomeWork.Adapter.Tf_exams_Controller;
import drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model.ArticleExamModel;
import drarevel.com.utopials_school.HomeWork.Model.TF_exams_model;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements Tf_exams_Controller.Clickk so the adapter can call Title_Click with the tapped row's
 * position.
 */
public class Articles_Exams extends AppCompatActivity implements Tf_exams_Controller.Clickk {
    Toolbar toolbar;
    RecyclerView recyclerView;
    private LinearLayout ShowHomeWork;
    ArrayList<TF_exams_model> Titles;
    Tf_exams_Controller tf_exams_controller;
    private EditText DatePickerEditTo,DatePickerEditFrom;

    /**
     * Dates in month/day/year form, sent to the API as they are. Both stay null until the user
     * picks a date.
     */
    private String FromStr,ToStr;
    private TextView SelectSubject,subjectSelectedText,subjectSelectedValue,ToDate,FromDate;
    /**
     * SubjectName always holds one more entry than SubjectID once loaded: the trailing "all" item.
     * So a spinner index equal to SubjectID.size() means "all subjects".
     */
    private ArrayList<String> SubjectName,SubjectID;

    private Spinner SubjectSpinner;
    /**
     * Defaults to 0, the first spinner entry, before any selection event fires.
     */
    int PositionSubject;
    private Retrofit retrofit;
    private MyAPI api;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    private SharedPreference sharedPreference;
    /**
     * Holds the body of the last non-empty exam response. Title_Click indexes into it with the
     * adapter position.
     */
    private List<ArticleExamModel> articleExamModelList;
    Locale locale;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with the chosen locale's strings.
        loadLanguage();
        setContentView(R.layout.activity_articles__exams);
        DatePickerEditTo=findViewById(R.id.toDate);
        DatePickerEditFrom=findViewById(R.id.fromDate);


        ToDate=findViewById(R.id.To);
        FromDate=findViewById(R.id.From);

        ShowHomeWork=findViewById(R.id.ShowHomeWork);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        // This dialog is dismissed by either callback in GetSubject, which runs next.
        progressDialog.show();

        sharedPreference=new SharedPreference(this);

        toolbar = findViewById(R.id.arexams_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The arrow direction follows reading direction. Any other stored code leaves the toolbar
        // without a navigation icon.
        if (getLangCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if(getLangCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent (Articles_Exams.this, HomeWorkCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        SubjectSpinner=findViewById(R.id.SubjectSpinner);
        SelectSubject=findViewById(R.id.SelectSubject);
        subjectSelectedText=findViewById(R.id.subjectSelectedText);
        subjectSelectedValue=findViewById(R.id.subjectSelectedValue);
        // Asynchronous: the spinner stays empty until the Volley response arrives.
        GetSubject();

        // Spinner Event
        OnClick();
    }





    private void OnClick() {

        //Spinner
        SubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int Position, long l) {
                // SubjectName is indexed directly, which also covers the extra "all" entry that
                // SubjectID lacks.
                PositionSubject=Position;
                subjectSelectedValue.setText(SubjectName.get(PositionSubject));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        DatePickerEditFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on the previously chosen one.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(Articles_Exams.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int Month, int DayOfMonth) {
                        // DatePicker months are 0-based, hence +1. The field shows day/month/year
                        // while FromStr keeps month/day/year. For example, Month 2 and Day 5
                        // display "5/3/Y" but send "3/5/Y".
                        DatePickerEditFrom.setText(DayOfMonth + "/" + (Month + 1) + "/" + Year);
                        FromStr =(Month + 1) +"/"+DayOfMonth + "/" + Year ;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });

        DatePickerEditTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(Articles_Exams.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int Month, int DayOfMonth) {
                        DatePickerEditTo.setText(DayOfMonth + "/" + (Month + 1) + "/" + Year);
                        // Same month-first format as FromStr, so the API receives both bounds
                        // alike.
                        ToStr =(Month + 1) +"/"+DayOfMonth + "/" + Year ;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });

        ShowHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A request is sent only once both dates have been picked; otherwise a toast asks
                // the user to fill every field.
                if (FromStr != null && !FromStr.isEmpty() && ToStr != null && !ToStr.isEmpty()) {
                    Log.e("** ClickMe", "Click");

                    // The last spinner entry ("all") has no subject id
                    if (PositionSubject < SubjectID.size()) {
                        progressDialog.show();
                        SendReq(SubjectID.get(PositionSubject));
                    }else{
                        progressDialog.show();
                        // An empty subject id is sent when "all" is selected.
                        SendReq("");
                    }
                    } else {
                    Toast.makeText(Articles_Exams.this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void SendReq(final String subjectId) {
        // The same 42 appears in the subject URL built in GetSubject.
        int schoolId = 42;
        // Integer.parseInt throws NumberFormatException if the stored user id is missing or not
        // numeric.
        final int userId=Integer.parseInt(sharedPreference.getUserId());
        requestQueue = Volley.newRequestQueue(Articles_Exams.this);
        // A fresh list on every request, so rows from an earlier search do not pile up.
        Titles = new ArrayList<TF_exams_model>();


        Call<List<ArticleExamModel>> call = api.GetArticleExam( userId,FromStr,ToStr,schoolId,subjectId);

        call.enqueue(new retrofit2.Callback<List<ArticleExamModel>>() {
            @Override
            public void onResponse(Call<List<ArticleExamModel>> call, Response<List<ArticleExamModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // With an empty list, the code falls through to build the adapter over the
                        // empty Titles, which clears earlier rows from the screen.
                        if(response.body().size() > 0) {
                            progressDialog.dismiss();
                            articleExamModelList=response.body();
                            for (int i=0;i<articleExamModelList.size();i++){
                                TF_exams_model tf_exams_model=new TF_exams_model();
                                tf_exams_model.setExam_title(articleExamModelList.get(i).getTitle());
                                // Keeps only the first ten characters of each timestamp. A value
                                // shorter than ten characters throws
                                // StringIndexOutOfBoundsException inside this callback.
                                tf_exams_model.setReceivedDate(articleExamModelList.get(i).getRecevedate().
                                        substring(0,10));
                                tf_exams_model.setWriteDate(articleExamModelList.get(i).getWriteDate().substring(0,10));

                                Titles.add(tf_exams_model);


                            }

                        }else{
                            Toast.makeText(Articles_Exams.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();
                        }

                        // The adapter is rebuilt and reattached on each successful response. It is
                        // bound to Titles, whose order matches articleExamModelList one to one.
                        recyclerView = findViewById(R.id.ar_exams_recycler);
                        tf_exams_controller = new Tf_exams_Controller(Titles, Articles_Exams.this);
                        tf_exams_controller.SetListner(Articles_Exams.this);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(Articles_Exams.this,LinearLayoutManager.VERTICAL,false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(tf_exams_controller);
                        progressDialog.dismiss();
                    }else{
                        // Success with a null body is treated the same as an HTTP error.
                        progressDialog.dismiss();
                        Toast.makeText(Articles_Exams.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                    }

                }else{
                    progressDialog.dismiss();
                    Toast.makeText(Articles_Exams.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ArticleExamModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(Articles_Exams.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }



    @Override
    public void Title_Click(int p) {

        String subjectId;
        if (PositionSubject < SubjectID.size()) {
            subjectId = SubjectID.get(PositionSubject);
        } else {
            subjectId="";
        }
            Intent intent = new Intent(this, Home_Work.class);
        // p is the adapter position, and it equals the index in articleExamModelList because rows
        // were added in the same order. Passing the model through putExtra requires
        // ArticleExamModel to be Serializable or Parcelable.
        intent.putExtra("ArticleExamModel",articleExamModelList.get(p));
        startActivity(intent);

        }


    private void loadLanguage() {
        // Locale.setDefault changes the default for the whole process, not just this screen.
        locale = new Locale(getLangCode());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private String getLangCode() {
        SharedPreferences pref = getSharedPreferences("lang", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved.
        return pref.getString("key_lang", "en");
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity; HomeWorkCategory is then started in its place.
        super.onBackPressed();
        Intent intent= new Intent (Articles_Exams.this, HomeWorkCategory.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    public void GetSubject() {

        // Both lists are recreated here, so a repeat call cannot duplicate subjects.
        SubjectID = new ArrayList<String>();
        SubjectName = new ArrayList<String>();
        final int userId=Integer.parseInt(sharedPreference.getUserId());



        requestQueue = Volley.newRequestQueue(Articles_Exams.this);
        // The path carries the language code, so the server can return subject names in that
        // language. It is appended to the host on the next line.
        String URL = "SchoolSevices/api/" + getLangCode() + "/SchoolKey/42/User/" + userId + "/Subjects";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.school-services.example/" + URL, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // Each call builds its own queue, which is stopped after its single request
                // completes.
                requestQueue.stop();

                try {
                    // Only this exact message fills the lists. Any other message leaves the
                    // spinner empty without a toast.
                    if (response.getString("Message").equals("Successful-Inquery")) {
                        JSONArray subjects = response.getJSONArray("Subjects");
                        if (subjects.length() > 0) {
                            for (int i = 0; i < subjects.length(); i++) {
                                JSONObject subject = (JSONObject) subjects.get(i);
                                // Reading Id as a double and casting accepts both 7 and 7.0,
                                // storing "7" either way.
                                SubjectID.add("" + (int) subject.getDouble("Id"));
                                SubjectName.add(subject.getString("Name"));
                            }
                            // "all" is appended to names only, never to ids; this is why index
                            // SubjectID.size() marks it.
                            SubjectName.add(getResources().getString(R.string.all));

                            setSubjectSpinner(SubjectName);

                        }else{
                            // With no subjects, SubjectID stays empty. PositionSubject 0 is then
                            // not less than size 0, so ShowHomeWork sends an empty subject id.
                            SubjectSpinner.setVisibility(View.GONE);
                            SelectSubject.setVisibility(View.GONE);
                            subjectSelectedValue.setVisibility(View.GONE);
                            subjectSelectedText.setVisibility(View.GONE);
                            Toast.makeText(Articles_Exams.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    // A missing key or wrong type is only logged; the spinner stays empty and the
                    // dialog is already dismissed.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                requestQueue.stop();
                Toast.makeText(Articles_Exams.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    private void setSubjectSpinner(ArrayList<String> items){
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                Articles_Exams.this, android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view
        // Setting the adapter selects position 0, and the spinner then reports it through
        // onItemSelected, which fills subjectSelectedValue.
        SubjectSpinner.setAdapter(spinnerArrayAdapter);
    }

}
