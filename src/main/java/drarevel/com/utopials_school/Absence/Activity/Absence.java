/*
 * Lets the user pick a date range and shows the absences the server returns for one student as a
 * two-column table of date and notes. onCreate inflates the layout, then init finds the views and
 * builds the API from the Retrofit singleton. assign then sets up the back navigation, chooses the
 * student id from stored preferences, sets both pickers to today and attaches the button listener.
 * Pressing the button shows the progress dialog, formats both dates as month-day-year and enqueues
 * the request. The callback hides the dialog and then rebuilds the table, shows a "no absence"
 * snackbar, or shows an error toast.
 */
package drarevel.com.utopials_school.Absence.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.List;

import drarevel.com.utopials_school.Absence.Model.AbsenceModel;
import drarevel.com.utopials_school.Absence.Model.AbsencesItem;
import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Absence extends AppCompatActivity {

    /**
     * Root layout, used as the anchor for the empty-result snackbar.
     */
    private LinearLayout AbsenceView;
    private Toolbar toolbar;
    /**
     * AbsenceDate and AbsenceReason are scratch references: each new cell gets a fresh TextView,
     * so afterwards they only point at the last cell added.
     */
    private TextView toolbarName, AbsenceDate, AbsenceReason;
    private Button showAbsence;
    private DatePicker FromDatePicker, ToDatePicker;
    private Calendar calendar;
    /**
     * Today's date as captured by getDefaultDate; month is zero-based, as Calendar and DatePicker
     * both use it.
     */
    private int year, month, day;
    /**
     * UserId is fixed once in assign; DateFrom and DateTo are rebuilt on every button press.
     */
    private String UserId, DateFrom, DateTo;
    private TableRow.LayoutParams layoutParams;
    private TableRow tableRow;
    private TableLayout AbsenceTable;
    private ProgressDialog progressDialog;
    private MyAPI api;
    private Retrofit retrofit;
    private SharedPreference sharedPreference;
    /**
     * Created with the activity object, before onCreate runs; it is first read in assign.
     */
    private SharedLang sharedLang = new SharedLang(this);
    /**
     * Holds the list from the latest successful response and is replaced on each one.
     */
    private List<AbsencesItem> absencesItemArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById finds nothing until then.
        setContentView(R.layout.activity_abcense);
        init();
    }

    /**
     * Runs assign last, because assign uses the toolbar, the pickers and sharedPreference set up
     * here.
     */
    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        showAbsence = findViewById(R.id.showAbsence);
        FromDatePicker = findViewById(R.id.FromDatePicker);
        ToDatePicker = findViewById(R.id.ToDatePicker);
        AbsenceTable = findViewById(R.id.AbsenceTable);
        AbsenceView = findViewById(R.id.AbsenceView);
        sharedPreference = new SharedPreference(this);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // One dialog is built here and reused for every request.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));

        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.absence));

        //region Set Arrow Based On  Language
        if (sharedLang.getLangaugeCode().equals("en")) {
            // A left-pointing arrow for English; for any code other than "en" or "ar", no
            // navigation icon is set.
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            // A right-pointing arrow for Arabic, which reads right to left.
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        //endregion

        //region Back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens StudentProfile and finishes this activity.
                Intent intent = new Intent(Absence.this, StudentProfile.class);
                startActivity(intent);
                finish();
            }
        });
        //endregion

        //region Retrieve UserId Based On Usertype
        if (sharedPreference.getUserType().equals("Parent")) {
            // A parent account looks up its child's absences; any other user type uses its own id.
            UserId = sharedPreference.getChildId();

        } else {
            UserId = sharedPreference.getUserId();
        }

        //endregion
        getDefaultDate();
        // The listener reads UserId only when clicked, and UserId is already set above.
        OnClick();
    }

    //region Set Date From And To To Clander Current Date

    private void SetDefaultDate() {
        // A null listener means no change callback; the pickers are only read when the button is
        // pressed. Both start at today, so the default range is a single day.
        FromDatePicker.init(year, month, day, null);
        ToDatePicker.init(year, month, day, null);
    }

    //endregion

    //region Get Current Date

    private void getDefaultDate() {
        // Uses the default time zone and locale; MONTH is zero-based (January is 0), which matches
        // what DatePicker.init expects.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        SetDefaultDate();

    }

    //endregion

    private void OnClick() {
        showAbsence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the request; both onResponse and onFailure hide it again.
                progressDialog.Show();
                Integer year_from = FromDatePicker.getYear();
                Integer Month_from = FromDatePicker.getMonth();
                Integer Day_from = FromDatePicker.getDayOfMonth();

                // DatePicker months are zero-based, hence the +1, and no zero padding is added.
                // Example: 5 March 2019 gives year 2019, month 2, day 5, which becomes "3-5-2019".
                DateFrom = String.valueOf(Month_from + 1) + "-" + Day_from + "-" + year_from;

                Integer year_to = ToDatePicker.getYear();
                Integer Month_To = ToDatePicker.getMonth();
                Integer Day_To = ToDatePicker.getDayOfMonth();

                DateTo = String.valueOf(Month_To + 1) + "-" + Day_To + "-" + year_to;

                // Passes the UserId field chosen in assign.
                GetAbsence(UserId, DateFrom, DateTo);
            }
        });

    }

    private void GetAbsence(String UserId, String from, String to) {
        // When the stored id is empty, the "id" intent extra is used instead. Only the parameter
        // changes, so the check runs again on every call.
        if (UserId.equals("") && getIntent().getStringExtra("id") != null) {
            UserId = getIntent().getStringExtra("id");
        }


        // enqueue runs the request off the main thread, and Retrofit delivers the callback on the
        // Android main thread, so the views can be touched there.
        final Call<AbsenceModel> call = api.GetAbsence(UserId, from, to);
        call.enqueue(new Callback<AbsenceModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<AbsenceModel> call, Response<AbsenceModel> response) {
                // Closed before the status check. An unsuccessful response then shows the
                // server-error toast.
                progressDialog.Hide();
                // isSuccessful covers HTTP 200–299; any other status falls through to the err_try
                // toast.
                if (response.isSuccessful()) {
                    absencesItemArrayList = response.body().getAbsences();

                    if (absencesItemArrayList.size() > 0) {
                        // Clearing first keeps rows from an earlier search from staying above or
                        // below the new ones.
                        AbsenceTable.removeAllViews();
                        CreateTable(absencesItemArrayList);

                        // Logs the first item's date up to its first 'T'; a value such as
                        // "2019-03-05T00:00:00" logs as "2019-03-05".
                        Log.e("** Pattern", absencesItemArrayList.get(0).getAbsenceDate().substring(0, absencesItemArrayList.get(0).getAbsenceDate().indexOf('T')));
                    } else {
                        // An empty result also clears the table, so no rows from an earlier range
                        // are left under the message.
                        AbsenceTable.removeAllViews();
                        Snackbar snackbar = Snackbar.make(AbsenceView, "No Absence in This Range", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                } else
                    Toast.makeText(Absence.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<AbsenceModel> call, Throwable t) {
                progressDialog.Hide();
                // The toast is chosen by failure type: a socket timeout, a Volley ServerError, or
                // anything else.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Absence.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Absence.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Absence.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the header row with the localized Date and Reason labels, then adds the data rows.
     * Callers clear the table first. The JELLY_BEAN requirement comes from View.setBackground,
     * which was added in API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void CreateTable(List<AbsencesItem> AbsenceItem) {
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        AbsenceDate = new TextView(this);
        AbsenceDate.setText(getResources().getString(R.string.Date));
        AbsenceDate.setGravity(Gravity.CENTER);
        AbsenceDate.setTextColor(getResources().getColor(R.color.black));
        AbsenceDate.setBackground(getResources().getDrawable(R.drawable.table_shape));
        // setPadding takes pixels (left, top, right, bottom), not dp, so the spacing looks
        // different from one screen density to another.
        AbsenceDate.setPadding(50, 20, 50,20);

        AbsenceReason = new TextView(this);
        AbsenceReason.setText(getResources().getString(R.string.Reason));
        AbsenceReason.setGravity(Gravity.CENTER);
        AbsenceReason.setTextColor(getResources().getColor(R.color.black));
        AbsenceReason.setBackground(getResources().getDrawable(R.drawable.table_shape));
        AbsenceReason.setPadding(50, 20, 50,20);

        tableRow = new TableRow(this);
        tableRow.addView(AbsenceDate, layoutParams);
        tableRow.addView(AbsenceReason, layoutParams);

        AbsenceTable.addView(tableRow);

        SetAbsenceData(AbsenceItem);

    }

    /**
     * Adds one row per item, in list order. Each cell needs its own new TextView, because a view
     * can have only one parent.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetAbsenceData(List<AbsencesItem> AbsenceItem) {
        for (int i = 0; i < AbsenceItem.size(); i++) {
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            AbsenceDate = new TextView(this);
            // Shows only the text before the first 'T' of the date, the same cut as the log line
            // in the callback.
            AbsenceDate.setText(AbsenceItem.get(i).getAbsenceDate().substring(0,AbsenceItem.get(i).getAbsenceDate().indexOf('T')));
            AbsenceDate.setGravity(Gravity.CENTER);
            AbsenceDate.setTextColor(getResources().getColor(R.color.black));
            AbsenceDate.setBackground(getResources().getDrawable(R.drawable.table_shape));
            AbsenceDate.setPadding(50, 20, 50,20);

            AbsenceReason = new TextView(this);
            // The notes text is shown exactly as received.
            AbsenceReason.setText(AbsenceItem.get(i).getNotes());
            AbsenceReason.setGravity(Gravity.CENTER);
            AbsenceReason.setTextColor(getResources().getColor(R.color.black));
            AbsenceReason.setBackground(getResources().getDrawable(R.drawable.table_shape));
            AbsenceReason.setPadding(50, 20, 50, 20);

            tableRow = new TableRow(this);
            tableRow.addView(AbsenceDate, layoutParams);
            tableRow.addView(AbsenceReason, layoutParams);

            AbsenceTable.addView(tableRow);

        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; StudentProfile is then started, the same way the toolbar
        // back arrow does it.
        super.onBackPressed();
        startActivity(new Intent(this, StudentProfile.class));
    }
}
