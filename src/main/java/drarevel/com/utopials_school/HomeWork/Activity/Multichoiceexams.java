/*
 * Lets the user choose a subject and a date range, then lists the multiple-choice exams the server
 * returns and opens the tapped one in Choice. onCreate applies the stored language, builds the
 * toolbar and calls GetSubject. GetSubject loads subjects with Volley into the parallel SubjectID
 * and SubjectName lists and fills the spinner with an extra trailing "all" entry. OnClick wires
 * the spinner, two date pickers that store FromStr and ToStr, and the show button, which calls
 * getquest with the selected subject id or an empty one. getquest fetches exams through Retrofit,
 * keeps the full models in choiceModelList and shows trimmed ChoiceModel rows, whose positions
 * come back through ChooseExam.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.app.DatePickerDialog;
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

import drarevel.com.utopials_school.HomeWork.Adapter.choiceexamscontroller;
import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.MultiChoiceModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the adapter's Exam_click callback, which delivers a tapped row's position to
 * ChooseExam.
 */
public class Multichoiceexams extends AppCompatActivity implements choiceexamscontroller.Exam_click {
    private Retrofit retrofit;
    choiceexamscontroller choice_controller;
    /**
     * Display rows built from the last successful search, in the same order as choiceModelList.
     */
    ArrayList<ChoiceModel> arrayList;
    RequestQueue requestQueue;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    private List<MultiChoiceModel> choiceModelList;
    RecyclerView recyclerView;
    private SharedPreference sharedPreference;
    private EditText DatePickerEditTo;
    private EditText DatePickerEditFrom;
    /**
     * FromStr and ToStr hold month/day/year text for the API. They stay null until a date is
     * picked, and until then the show button only shows a toast.
     */
    private String FromStr;
    private String ToStr;
    private Spinner SubjectSpinner;
    private TextView SelectSubject;
    /**
     * SubjectID and SubjectName are filled in parallel by GetSubject. SubjectName gets one extra
     * trailing "all" entry, so it is one longer.
     */
    private ArrayList<String> SubjectID;
    private ArrayList<String> SubjectName;
    /**
     * Spinner position of the chosen subject; 0 until a selection event arrives.
     */
    int PositionSubject;
    private MyAPI api;
    private LinearLayout ShowHomeWork;
    TextView TimeText, Exam_Title, Exam_Date;
    private TextView subjectSelectedText;
    private TextView subjectSelectedValue;
    Locale locale;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the locale is in place before any view inflation.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multichoiceexams);
        toolbar = findViewById(R.id.choicetoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.choice));
        toolbar.setTitleTextColor(Color.WHITE);
        // The project's own progress dialog class, driven through Show and Hide.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        sharedPreference = new SharedPreference(this);
        DatePickerEditTo = findViewById(R.id.toDate);
        DatePickerEditFrom = findViewById(R.id.fromDate);
        ShowHomeWork = findViewById(R.id.ShowHomeWork);
        if (getLangCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);

        } else if (getLangCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Multichoiceexams.this, HomeWorkCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        SubjectSpinner = findViewById(R.id.SubjectSpinner);
        SelectSubject = findViewById(R.id.SelectSubject);
        // Covers the subject request started below; GetSubject's callbacks hide it.
        progressDialog.Show();
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        subjectSelectedText = findViewById(R.id.subjectSelectedText);
        subjectSelectedValue = findViewById(R.id.subjectSelectedValue);
        // GetSubject creates both subject lists at once and fills them only when the reply
        // arrives; the listeners wired by OnClick read them afterwards.
        GetSubject();
        OnClick();
    }

    private void OnClick() {
        SubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's items are exactly SubjectName, so the position is always a valid
                // index into it.
                PositionSubject = i;
                subjectSelectedValue.setText(SubjectName.get(PositionSubject));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        DatePickerEditFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                DatePickerDialog datePickerDialog = new DatePickerDialog(Multichoiceexams.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1. The field shows
                                // day/month/year while FromStr stores month/day/year, so picking
                                // the 5th of the third month shows "5/3/<year>" and stores
                                // "3/5/<year>".
                                DatePickerEditFrom.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                FromStr = (monthOfYear + 1) + "/"
                                        + dayOfMonth + "/" + year;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        DatePickerEditTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                DatePickerDialog datePickerDialog = new DatePickerDialog(Multichoiceexams.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                DatePickerEditTo.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // Same pattern as the from date, but it writes ToStr.
                                ToStr = (monthOfYear + 1) + "/"
                                        + dayOfMonth + "/" + year;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        ShowHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both dates must be picked; their order is not compared here.
                if (FromStr != null && !FromStr.isEmpty() && ToStr != null && !ToStr.isEmpty()) {
                    // With three subjects, SubjectName has four entries, and position 3 is the
                    // "all" entry, so it fails this test. If the subject request failed, SubjectID
                    // is empty and every position takes the else branch.
                    if (PositionSubject < SubjectID.size()) {
                        progressDialog.Show();

                        getquest(SubjectID.get(PositionSubject));
                    } else {

                        // The trailing "all" entry has no subject id
                        progressDialog.Show();
                        getquest("");
                    }
                } else {
                    Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();


                }

            }
        });
    }


    /**
     * subjectId is a subject id, or "" for every subject. A successful response rebuilds the
     * list, and an empty body leaves an empty list plus a toast.
     */
    public void getquest(final String subjectId) {
        // Sends the user id, both date strings, a fixed "42" and the subject id, and handles the
        // reply on Retrofit's callback.
        api.GetMultiChoiceExam(sharedPreference.getUserId(), FromStr, ToStr, "42", subjectId).enqueue(new retrofit2.Callback<List<MultiChoiceModel>>() {
            @Override
            public void onResponse(Call<List<MultiChoiceModel>> call, retrofit2.Response<List<MultiChoiceModel>> response) {
                // Non-2xx replies skip the list and show the generic error toast.
                if (response.isSuccessful()) {
                    progressDialog.Hide();
                    // A fresh list on every success, so rows from an earlier search are replaced
                    // rather than added to.
                    arrayList = new ArrayList<ChoiceModel>();
                    if (response.body().size() > 0) {

                        // Kept so ChooseExam can hand over the full model by row position.
                        // arrayList is built in the same order.
                        choiceModelList = response.body();

                        for (int i = 0; i < response.body().size(); i++) {


                            ChoiceModel choiceModel = new ChoiceModel();
                            choiceModel.setExam_title(response.body().get(i).getTitle());
                            choiceModel.setDeadlineForExamination(response.body().get(i).getDeadlineForExamination());
                            // Keeps the first ten characters, e.g. "yyyy-MM-ddTHH:mm:ss" becomes
                            // "yyyy-MM-dd"; a shorter value throws
                            // StringIndexOutOfBoundsException.
                            choiceModel.setWriteDate(response.body().get(i).getWriteDate().substring(0, 10));
                            arrayList.add(choiceModel);


                        }
                    } else {
                        Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();

                    }


                    // Adapter and layout manager are rebuilt on each successful reply, even an
                    // empty one, which clears the list on screen.
                    recyclerView = findViewById(R.id.choice_rec);
                    choice_controller = new choiceexamscontroller(arrayList, Multichoiceexams.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Multichoiceexams.this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    // Routes row taps back to ChooseExam.
                    choice_controller.setlistner(Multichoiceexams.this);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(choice_controller);
                } else {
                    progressDialog.Hide();
                    Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MultiChoiceModel>> call, Throwable t) {
                progressDialog.Hide();
                // A SocketTimeoutException gets the timeout message; any failure not matched here
                // gets the generic retry message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadLanguage() {
        locale = new Locale(getLangCode());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

    }

    private String getLangCode() {
        SharedPreferences prefs = getSharedPreferences("lang", MODE_PRIVATE);
        return prefs.getString("key_lang", "en");
    }

    /**
     * The row position indexes choiceModelList, which was stored in the same order as the rows.
     * The full model goes to Choice as the "choiceModel" extra.
     */
    @Override
    public void ChooseExam(int position) {
        Intent intent = new Intent(this, Choice.class);
        intent.putExtra("choiceModel", choiceModelList.get(position));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen before HomeWorkCategory is started.
        super.onBackPressed();
        Intent intent = new Intent(Multichoiceexams.this, HomeWorkCategory.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void GetSubject() {
        // Recreated on each call, so a repeat load does not append duplicates.
        SubjectID = new ArrayList<>();
        SubjectName = new ArrayList<>();
        // parseInt throws NumberFormatException if the stored user id is not numeric.
        int userId = Integer.parseInt(sharedPreference.getUserId());
        requestQueue = Volley.newRequestQueue(this);
        // The path carries the language code, the fixed 42 segment and the user id. The queue made
        // above is stopped in both callbacks.
        String path = "SchoolSevices/api/" + getLangCode() + "/SchoolKey/42/User/" + userId + "/Subjects";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.schoolportal.example/" + path, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.Hide();
                requestQueue.stop();
                try {
                    // Any other Message value leaves the spinner without items and shows no toast.
                    // A missing key throws JSONException, which is only printed.
                    if (response.getString("Message").equals("Successful-Inquery")) {
                        JSONArray SubjectJsonArray = response.getJSONArray("Subjects");
                        if (SubjectJsonArray.length() > 0) {
                            for (int j = 0; j < SubjectJsonArray.length(); j++) {
                                JSONObject jsonObject = (JSONObject) SubjectJsonArray.get(j);
                                // Id is read as a double and cast, so 7.0 becomes "7".
                                SubjectID.add((int) jsonObject.getDouble("Id") + "");
                                SubjectName.add(jsonObject.getString("Name"));
                            }
                            // Appended after the loop, so the "all" entry's index equals
                            // SubjectID.size(), which the show button uses to send an empty
                            // subject id.
                            SubjectName.add(getResources().getString(R.string.all));
                            setSubjectSpinner(SubjectName);
                        } else {
                            // With no subjects the selector and its labels are hidden, and the
                            // show button then always takes the empty-id branch.
                            SubjectSpinner.setVisibility(View.GONE);
                            SelectSubject.setVisibility(View.GONE);
                            subjectSelectedValue.setVisibility(View.GONE);
                            subjectSelectedText.setVisibility(View.GONE);
                            Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is hidden, and both subject lists stay empty.
                progressDialog.Hide();
                requestQueue.stop();
                Toast.makeText(Multichoiceexams.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Binds the names, including the trailing "all" entry, to the spinner using the platform's
     * simple item and dropdown layouts.
     */
    private void setSubjectSpinner(ArrayList<String> subjectName) {
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subjectName);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SubjectSpinner.setAdapter(listAdapter);
    }
}
