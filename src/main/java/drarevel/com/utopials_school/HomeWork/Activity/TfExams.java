/*
 * Loads a subject list for the current user over Volley, fills a spinner with those subjects plus
 * a trailing "all" entry, and lets the user pick a from and a to date. The show button sends both
 * dates and the chosen subject id through a Retrofit call, turns each returned item into a title
 * row in a RecyclerView, and opens Trueorfalse with the full item when a row is tapped. The
 * spinner position, the two date strings and the parallel subject lists are fields that the
 * listeners share. The language is applied before the layout is inflated, and the subject lists
 * are created in GetSubject before any selection can be used.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.HomeWork.Adapter.Tf_exams_Controller;
import drarevel.com.utopials_school.HomeWork.Model.RightWrongModel;
import drarevel.com.utopials_school.HomeWork.Model.TF_exams_model;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TfExams extends AppCompatActivity implements Tf_exams_Controller.Clickk {
    private Retrofit retrofit;
    private MyAPI api;
    private EditText DatePickerEditTo,DatePickerEditFrom;
    /**
     * Full items from the last successful exam request, kept in server order so a row position in
     * Titles indexes the same item here.
     */
    private List<RightWrongModel> rightWrongModelList;
    /**
     * Dates as month/day/year strings sent to the exam request; they stay null until the user
     * picks a date, which blocks the show button.
     */
    private String FromStr,ToStr;
    private LinearLayout ShowHomeWork;
    private Spinner SubjectSpinner;
    private TextView subjectSelectedText;
    private TextView SelectSubject;
    private TextView subjectSelectedValue;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    SharedPreference sharedPreference;
    /**
     * Parallel lists where index i of each is the same subject; SubjectName gets one extra
     * trailing entry for "all", so it is one longer than SubjectID once subjects load.
     */
    ArrayList<String> SubjectID,SubjectName;
    /**
     * Spinner index of the chosen subject; it starts at 0 and equals SubjectID.size() when the
     * trailing "all" entry is chosen.
     */
    int PositionSubject;
    RecyclerView recyclerView;
    Tf_exams_Controller tf_exams_controller;
    /**
     * Row data for the adapter, rebuilt from scratch on each successful response.
     */
    ArrayList<TF_exams_model> Titles;
    Toolbar toolbar;
    Locale locale;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and strings inflate with the stored language
        // rather than the device one.
        loadLanguage();
        setContentView(R.layout.activity_exams);
        progressDialog = new ProgressDialog(TfExams.this, R.style.Theme_AppCompat_DayNight_Dialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        // Stays visible until GetSubject's success or error callback dismisses it.
        progressDialog.show();

        DatePickerEditTo=findViewById(R.id.toDate);
        DatePickerEditFrom=findViewById(R.id.fromDate);
        ShowHomeWork=findViewById(R.id.ShowHomeWork);
        sharedPreference=new SharedPreference(this);
        toolbar=findViewById(R.id.tfexams_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.homework));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        // Only "en" and "ar" set a navigation icon; any other stored code leaves the toolbar
        // without one, though the click listener below is still attached.
        if(getLangCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if(getLangCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TfExams.this,HomeWorkCategory.class);
                // clear the top of the stack and the task
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        SubjectSpinner=findViewById(R.id.SubjectSpinner);
        SelectSubject=findViewById(R.id.SelectSubject);
        retrofit= RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        subjectSelectedText=findViewById(R.id.subjectSelectedText);
        subjectSelectedValue=findViewById(R.id.subjectSelectedValue);
        GetSubject();
        OnCLick();

    }

    private void OnCLick() {
        SubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PositionSubject=position;
                // Positions map into SubjectName, which includes the "all" entry, so every spinner
                // position has a name here.
                subjectSelectedValue.setText(SubjectName.get(PositionSubject));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        DatePickerEditFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(TfExams.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                DatePickerEditFrom.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // DatePickerDialog months are zero-based, hence the +1. The field
                                // shows day/month/year while FromStr keeps month/day/year, so day
                                // 5 of month index 2 shows "5/3/year" and sends "3/5/year".
                                FromStr=(monthOfYear + 1) + "/" + dayOfMonth +"/" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        DatePickerEditTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(TfExams.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                DatePickerEditTo.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // Same conversion as the from date; nothing checks that the to
                                // date falls after the from date.
                                ToStr=(monthOfYear + 1) + "/" + dayOfMonth +"/" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        ShowHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be picked before any request is sent.
                if(FromStr!=null&&ToStr!=null&&!FromStr.isEmpty()&&!ToStr.isEmpty())
                {
                    // With 3 subjects SubjectID has size 3 and SubjectName size 4, so positions 0
                    // to 2 send an id and position 3, the "all" entry, fails this test. It also
                    // fails when subjects never loaded and SubjectID is empty.
                    if(PositionSubject<SubjectID.size())
                    {
                        progressDialog.show();
                        SendReq(SubjectID.get(PositionSubject));
                    }
                    else
                    {
                        progressDialog.show();
                        // An empty subject id is sent for the "all" choice and when no subjects
                        // exist.
                        SendReq("");
                    }
                }
                else
                {
                    Toast.makeText(TfExams.this,getResources().getString(R.string.fillAllfield),Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void SendReq(String subjectID)
    {
        // The request carries the stored user id, both month/day/year date strings, the fixed
        // value "42" and the subject id or an empty string; the callback runs after the response
        // arrives.
        api.GetRightWrongExam(sharedPreference.getUserId(),FromStr,ToStr,"42",subjectID)
                .enqueue(new Callback<List<RightWrongModel>>() {
                    @Override
                    public void onResponse(Call<List<RightWrongModel>> call, Response<List<RightWrongModel>> response) {
                        if(response.isSuccessful())
                        {
                            progressDialog.dismiss();
                            Titles=new ArrayList<>();
                            // Saved so Title_Click can hand the tapped item to the next screen.
                            rightWrongModelList=response.body();
                            if(response.body().size()>0)
                            {
                                for(int i=0;i<response.body().size();i++)
                                {
                                    TF_exams_model tf_exams_model=new TF_exams_model();
                                    tf_exams_model.setExam_title(response.body().get(i).getTitle());
                                    // Keeps the first 10 characters of each date string, so a
                                    // value shorter than 10 throws
                                    // StringIndexOutOfBoundsException.
                                    tf_exams_model.setReceivedDate(response.body().get(i).getDeadlineForExamination().substring(0,10));
                                    tf_exams_model.setWriteDate(response.body().get(i).getWriteDate().substring(0,10));
                                    Titles.add(tf_exams_model);
                                }
                            }else
                            {
                                // An empty result still falls through to set a new adapter on an
                                // empty list, which clears rows from any earlier search.
                                Toast.makeText(TfExams.this,getResources().getString(R.string.NoHm),Toast.LENGTH_SHORT).show();
                            }
                            recyclerView = findViewById(R.id.tf_exams_recycler);
                            // A new adapter is built for each response instead of updating the old
                            // one; this activity registers as its click listener so taps reach
                            // Title_Click.
                            tf_exams_controller = new Tf_exams_Controller(Titles,TfExams.this);
                            tf_exams_controller.SetListner(TfExams.this);
                            RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(TfExams.this,LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(tf_exams_controller);
                            // The dialog was already dismissed above; dismissing it again has no
                            // further effect.
                            progressDialog.dismiss();
                        }
                        else
                        {
                            progressDialog.dismiss();
                            Toast.makeText(TfExams.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<RightWrongModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        // Chooses the message by the failure type: a timeout gets its own text,
                        // anything else falls to a generic retry message.
                        if(t instanceof SocketTimeoutException)
                        {
                            Toast.makeText(TfExams.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                        }
                        else if(t instanceof ServerError)
                        {
                            Toast.makeText(TfExams.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();

                        }else
                            Toast.makeText(TfExams.this,getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    public void Title_Click(int position) {
        Intent intent=new Intent(TfExams.this,Trueorfalse.class);
        // The position comes from the adapter built on Titles, which mirrors rightWrongModelList
        // index for index. putExtra accepts the model, so RightWrongModel must be Serializable or
        // Parcelable.
        intent.putExtra("RightWrongModel",rightWrongModelList.get(position));
        startActivity(intent);
    }
    private void loadLanguage() {
        locale=new Locale(getLangCode());
        // Setting the default locale and updating the resource configuration together makes both
        // formatting and resource lookups follow the stored language.
        Locale.setDefault(locale);
        Configuration configuration=new Configuration();
        configuration.locale=locale;
        getResources().updateConfiguration(configuration,getResources().getDisplayMetrics());
    }
    private String getLangCode()
    {
        SharedPreferences sharedPreferences=getSharedPreferences("lang", Context.MODE_PRIVATE);
        // Reads the code saved under "key_lang" in the "lang" preferences and falls back to "en"
        // when none is stored.
        return sharedPreferences.getString("key_lang","en");
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity first; the intent then starts the category screen
        // with the same flags the toolbar arrow uses.
        super.onBackPressed();
        Intent intent = new Intent(TfExams.this, HomeWorkCategory.class);
// clear the top of the stack and the task
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void GetSubject()
    {
        // Both lists are created before the request is sent, so the spinner and show-button
        // listeners see empty lists rather than null while loading.
        SubjectID=new ArrayList<>();
        SubjectName=new ArrayList<>();
        // parseInt throws NumberFormatException if the stored user id is not a plain integer.
        int userId=Integer.parseInt(sharedPreference.getUserId());
        requestQueue=Volley.newRequestQueue(TfExams.this);
        // The language code sits in the path, so subject names come back in the chosen language
        // and match the "all" label appended below.
        String path="SchoolSevices/api/"+getLangCode()+"/SchoolKey/"+ 42 +"/User/"+userId+"/Subjects";
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, "https://epi2.school-services.example/"+ path, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // Each call makes its own queue and stops it after its single response or error.
                requestQueue.stop();
                JSONArray Subjects;
                try {
                    // Any message other than "Successful-Inquery" leaves both lists empty and the
                    // spinner without an adapter, and shows no toast.
                    if(response.getString("Message").equals("Successful-Inquery"))
                    { Subjects = response.getJSONArray("Subjects");
                        if(Subjects.length()>0)
                        {
                            for(int i=0;i<Subjects.length();i++)
                            {
                                JSONObject info=( JSONObject)Subjects.get(i);
                                // add id of subject in arrayList
                                SubjectID.add((int) info.getDouble("Id")+ "");
                                SubjectName.add(info.getString("Name"));
                            }
                            // Appended after the loop so it is always the last position, which the
                            // show button treats as "all".
                            SubjectName.add(getResources().getString(R.string.all));
                            setSubjectSpinner(SubjectName);
                        }
                        else{
                            // With no subjects the subject views are hidden; the show button then
                            // sends an empty subject id because SubjectID is empty.
                            SubjectSpinner.setVisibility(View.GONE);
                            SelectSubject.setVisibility(View.GONE);
                            subjectSelectedValue.setVisibility(View.GONE);
                            subjectSelectedText.setVisibility(View.GONE);
                            Toast.makeText(TfExams.this,getResources().getString(R.string.NoHm),Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, leaving the lists as filled so far and
                    // the spinner unset.
                    e.printStackTrace();
                }



            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                requestQueue.stop();
                Toast.makeText(TfExams.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }


    private void setSubjectSpinner(ArrayList<String> Subjects) {
        // The adapter is built over the given list, so the spinner shows SubjectName including the
        // trailing "all" entry.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, Subjects);
        //set selected layout
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //set adapter to subject spinner
        SubjectSpinner.setAdapter(spinnerArrayAdapter);
    }
}
