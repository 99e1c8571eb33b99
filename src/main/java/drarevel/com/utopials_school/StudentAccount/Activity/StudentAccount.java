/*
 * Shows a student's financial account statement for a year picked from a spinner. onCreate binds
 * the layout, then init looks up the views and builds the Retrofit API, and assign sets up the
 * toolbar, chooses the student id and requests the student's years to fill the spinner. Tapping
 * the show button runs GetData, which reads the selected year, clears the table and calls
 * getAccountStatementTable; that method adds a header row and requests the entries for that id and
 * year. On a good reply the totals card is filled and CreateTableRow appends one row per entry.
 * StudentID must be set before either request, and StudentYear carries the chosen year into the
 * statement request.
 */
package drarevel.com.utopials_school.StudentAccount.Activity;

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

import java.net.SocketTimeoutException;
import java.util.List;

import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.StudentAccount.Model.AccountStudentModel;
import drarevel.com.utopials_school.StudentAccount.Model.QuedApiItem;
import drarevel.com.utopials_school.StudentAccount.Model.YearsModel;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Keeps view references and network objects as fields; the seven cell TextViews, tableRow and
 * layoutParams are reused for each row being built, while the finished rows belong to tableLayout.
 */
public class StudentAccount extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView toolbarName;
    private SharedPreference sharedPreference;

    // spinner To Choose All Years Of The Student
    private Spinner yearSpinner;

    /**
     * First set from the first year in the GetYear reply, then replaced by the spinner's selection
     * in GetData; this is the year sent with the statement request.
     */
    private String StudentYear;

    // button to handle clicks
    private LinearLayout showBtn;

    // Retrofit object
    private Retrofit retrofit;
    /**
     * Built in init from the shared Retrofit instance and used for both the years request and the
     * statement request.
     */
    private MyAPI api;

    // for TableLayout
    private TableLayout tableLayout;
    /**
     * Reassigned for every row created, so it only ever points at the last row built.
     */
    private TableRow tableRow;

    // Elements of TableRow
    private TextView quednum, recptnum, dateofqued, credit, depit, note, quedtype;

    // Variable To Create TableRow
    private TableRow.LayoutParams layoutParams;

    // the object Of the SharedPreferenceForLanguage
    private SharedLang sharedLang = new SharedLang(this);

    // CardView
    private CardView CardTotal;

    // TextView For CardView Attribute
    private TextView TotalDepit, TotalCredit, TotalBalance;

    // hold student Id which comes from child or the login id according to
    // login user type
    private String StudentID;

    /**
     * setContentView has to run before init, because init's findViewById calls look up views in
     * this layout and would get null without it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_account);
        init();
    }

    /**
     * Sets up all fields that assign relies on, so assign is called only at the very end.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {

        tableLayout = findViewById(R.id.acc_statment_table);

        TotalDepit = findViewById(R.id.toltaldepit);
        TotalCredit = findViewById(R.id.toltalcredit);
        TotalBalance = findViewById(R.id.totalbalance);

        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);

        // link UI To The Xml
        CardTotal = findViewById(R.id.CardTotal);
        yearSpinner = findViewById(R.id.YearSpinner);
        showBtn = findViewById(R.id.ShowAccountStatement);

        // Created here because assign reads the user type and ids from it straight away.
        sharedPreference = new SharedPreference(this);

        // The API and the progress dialog must exist before assign, since assign shows the dialog
        // and sends the years request at once.
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(StudentAccount.this, getResources().getString(R.string.Waiting));

        assign();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void assign() {
        toolbarName.setText(getResources().getString(R.string.financial));

        // The back icon follows the stored language code: a left arrow for "en" and a right arrow
        // for "ar" to match right-to-left layout; any other code leaves the toolbar's default
        // icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        // back To Previouse Page
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens StudentProfile as a new activity and finishes this one.
                Intent intent = new Intent(StudentAccount.this, StudentProfile.class);
                startActivity(intent);
                finish();
            }
        });

        // check if the userType
        if (sharedPreference.getUserType().equals("Parent")) {
            // A Parent account views its child's statement, so the stored child id is used; every
            // other user type uses its own user id. The same StudentID goes into both API calls.
            StudentID = sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }

        // show ProgressDialog while loading the years
        progressDialog.Show();

        // this Method To Bring All Years Of The User
        GetYear();

        // The click listener is attached after the years request is only queued, so a tap before
        // the reply arrives finds no spinner item and ends in GetData's noYear toast.
        OnClick();
    }

    private void OnClick() {
        showBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                // Shows the dialog as soon as the tap happens; GetData hides it again on its own
                // if no year is selected.
                progressDialog.Show();
                GetData();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void GetData() {
        // getSelectedItem is null when the spinner has no adapter or an empty one, for example
        // before the years reply arrives or when the failure path left it unset; then no request
        // is sent.
        if (yearSpinner.getSelectedItem() != null) {
            progressDialog.Show();
            // this for Bring The Selected From Spinner
            StudentYear = yearSpinner.getSelectedItem().toString();

            // this method To Create The Table In Activity
            tableLayout.removeAllViews();
            getAccountStatementTable();
        } else {
            progressDialog.Hide();
            Toast.makeText(StudentAccount.this, getResources().getString(R.string.noYear), Toast.LENGTH_SHORT).show();
        }
    }

    private void GetYear() {
        // Requests the years for StudentID with the fixed "Accounts" argument; Retrofit on Android
        // runs these callbacks on the main thread, so they can update views directly.
        api.GetStudentYear(StudentID, "Accounts").enqueue(new Callback<YearsModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<YearsModel> call, Response<YearsModel> response) {
                // The dialog is hidden on any successful HTTP reply, but the data is used only
                // when the body's own request status is 200; other status values leave the spinner
                // unchanged and show no message.
                if (response.isSuccessful()) {
                    progressDialog.Hide();
                    if (response.body().getRequestStatus() == 200) {
                        if (response.body().getStudentYears().size() > 0) {
                            // The first year becomes the default, which matches the item the
                            // spinner shows as selected after setYearSpinner, so GetData reads the
                            // same value unless the user picks another year.
                            StudentYear = response.body().getStudentYears().get(0);
                            setYearSpinner(response.body().getStudentYears());
                            Log.e("** ResponseYear", StudentYear);
                        } else {
                            progressDialog.Hide();
                            Toast.makeText(StudentAccount.this, getResources().getString(R.string.noAvaliable), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progressDialog.Hide();
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures map to one of three messages: a socket timeout gives time_out, a
            // Volley ServerError gives err_try, and anything else gives try_again.
            @Override
            public void onFailure(Call<YearsModel> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof com.android.volley.ServerError) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wraps the year strings in an ArrayAdapter with the platform's simple spinner layouts;
     * setting it replaces any earlier list, and each item's toString is what GetData reads back as
     * the year.
     */
    private void setYearSpinner(List<String> studentYears) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, studentYears);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getAccountStatementTable() {

        // One WRAP_CONTENT params object is shared by all seven header cells, so each column takes
        // the width of its widest cell across rows.
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        // Every header cell gets the same style: centered, bold, accent color, table_shape border,
        // padding of 20 left and right and 10 top and bottom, and text size 20 in scaled pixels.
        quednum = new TextView(this);
        quednum.setText(R.string.QuedNum);
        quednum.setGravity(Gravity.CENTER);
        quednum.setBackground(getResources().getDrawable(R.drawable.table_shape));
        quednum.setTextColor(getResources().getColor(R.color.colorAccent));
        quednum.setTypeface(Typeface.DEFAULT_BOLD);
        quednum.setPadding(20, 10, 20, 10);
        quednum.setTextSize(20);

        recptnum = new TextView(this);
        recptnum.setText(R.string.QuedSanadNum);
        recptnum.setGravity(Gravity.CENTER);
        recptnum.setTextColor(getResources().getColor(R.color.colorAccent));
        recptnum.setTypeface(Typeface.DEFAULT_BOLD);
        recptnum.setBackground(getResources().getDrawable(R.drawable.table_shape));
        recptnum.setPadding(20, 10, 20, 10);
        recptnum.setTextSize(20);

        dateofqued = new TextView(this);
        dateofqued.setText(R.string.QuedPostDate);
        dateofqued.setGravity(Gravity.CENTER);
        dateofqued.setTextColor(getResources().getColor(R.color.colorAccent));
        dateofqued.setTypeface(Typeface.DEFAULT_BOLD);
        dateofqued.setBackground(getResources().getDrawable(R.drawable.table_shape));
        dateofqued.setPadding(20, 10, 20, 10);
        dateofqued.setTextSize(20);

        credit = new TextView(this);
        credit.setText(R.string.QuedAmountC);
        credit.setGravity(Gravity.CENTER);
        credit.setTextColor(getResources().getColor(R.color.colorAccent));
        credit.setTypeface(Typeface.DEFAULT_BOLD);
        credit.setBackground(getResources().getDrawable(R.drawable.table_shape));
        credit.setPadding(20, 10, 20, 10);
        credit.setTextSize(20);

        depit = new TextView(this);
        depit.setText(R.string.QuedAmountD);
        depit.setGravity(Gravity.CENTER);
        depit.setTextColor(getResources().getColor(R.color.colorAccent));
        depit.setTypeface(Typeface.DEFAULT_BOLD);
        depit.setBackground(getResources().getDrawable(R.drawable.table_shape));
        depit.setPadding(20, 10, 20, 10);
        depit.setTextSize(20);

        note = new TextView(this);
        note.setText(R.string.QuedDiscr);
        note.setGravity(Gravity.CENTER);
        note.setTextColor(getResources().getColor(R.color.colorAccent));
        note.setTypeface(Typeface.DEFAULT_BOLD);
        note.setBackground(getResources().getDrawable(R.drawable.table_shape));
        note.setPadding(20, 10, 20, 10);
        note.setTextSize(20);

        quedtype = new TextView(this);
        quedtype.setText(R.string.Quedtype);
        quedtype.setGravity(Gravity.CENTER);
        quedtype.setTextColor(getResources().getColor(R.color.colorAccent));
        quedtype.setTypeface(Typeface.DEFAULT_BOLD);
        quedtype.setBackground(getResources().getDrawable(R.drawable.table_shape));
        quedtype.setPadding(20, 10, 20, 10);
        quedtype.setTextSize(20);

        tableRow = new TableRow(this);
        tableRow.addView(quednum, layoutParams);
        tableRow.addView(recptnum, layoutParams);
        tableRow.addView(dateofqued, layoutParams);
        tableRow.addView(credit, layoutParams);
        tableRow.addView(depit, layoutParams);
        tableRow.addView(note, layoutParams);
        tableRow.addView(quedtype, layoutParams);

        // The header is added before the request is sent, so it stays as the first row even when
        // the request fails or returns no entries.
        tableLayout.addView(tableRow);

        // Uses the StudentID chosen in assign and the StudentYear read from the spinner in
        // GetData.
        api.GetQuedYear(StudentID, StudentYear).enqueue(new Callback<AccountStudentModel>() {
            @Override
            public void onResponse(Call<AccountStudentModel> call, Response<AccountStudentModel> response) {

                // Hidden before any status check so that every reply, good or bad, clears the
                // dialog.
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    // Only a body status of 200 fills the card and rows; any other value leaves
                    // just the header row and shows no message.
                    if (response.body().getRequestStatus() == 200) {
                        // card view will appear when show is selected
                        CardTotal.setVisibility(View.VISIBLE);
                        // Each total is its label, a few spaces, then the value; for example, if
                        // getTotal returns 150, the balance line reads the balanace string, four
                        // spaces, then 150.
                        TotalDepit.setText(getResources().getString(R.string.TotalQuedAmountD) + "   " + response.body().getQuedes().getTotalQuedAmountD());
                        TotalCredit.setText(getResources().getString(R.string.credittotal) + "   " + response.body().getQuedes().getTotalQuedAmountC());
                        TotalBalance.setText(getResources().getString(R.string.balanace) + "    " + response.body().getQuedes().getTotal());
                        // The entries are appended below the header in the order the server sent
                        // them.
                        CreateTableRow(response.body().getQuedes().getQuedApi());
                    }
                } else
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<AccountStudentModel> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof com.android.volley.ServerError) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one seven-cell row per entry, in the same column order as the header: entry number,
     * sanad number, post date, amount C, amount D, description and sanad kind. An empty list adds
     * nothing, so only the header remains.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTableRow(List<QuedApiItem> quedApiItems) {
        Log.e("** List", quedApiItems.toString());
        for (int i = 0; i < quedApiItems.size(); i++) {

            quednum = new TextView(this);
            // Concatenating with "" turns the getter's result into text whatever its type; a null
            // value would show as the word null.
            quednum.setText("" + quedApiItems.get(i).getQuedNum());
            quednum.setGravity(Gravity.CENTER);
            quednum.setTextColor(getResources().getColor(R.color.colorAccent));
            quednum.setTypeface(Typeface.DEFAULT_BOLD);
            quednum.setTextSize(18);
            quednum.setBackground(getResources().getDrawable(R.drawable.table_shape));
            quednum.setPadding(20, 10, 20, 10);


            recptnum = new TextView(this);
            recptnum.setText("" + quedApiItems.get(i).getQuedSanadNum());
            recptnum.setGravity(Gravity.CENTER);
            recptnum.setTextColor(getResources().getColor(R.color.colorAccent));
            recptnum.setTypeface(Typeface.DEFAULT_BOLD);
            recptnum.setBackground(getResources().getDrawable(R.drawable.table_shape));
            recptnum.setPadding(20, 10, 20, 10);
            recptnum.setTextSize(18);

            dateofqued = new TextView(this);
            dateofqued.setText("" + quedApiItems.get(i).getQuedPostDate());
            // Alignment differs by column: the two number columns are centered, date, amounts and
            // description are start-aligned, and the kind column is end-aligned.
            dateofqued.setGravity(Gravity.START);
            dateofqued.setTextColor(getResources().getColor(R.color.colorAccent));
            dateofqued.setTypeface(Typeface.DEFAULT_BOLD);
            dateofqued.setBackground(getResources().getDrawable(R.drawable.table_shape));
            dateofqued.setPadding(20, 10, 20, 10);
            dateofqued.setTextSize(18);

            credit = new TextView(this);
            credit.setText("" + quedApiItems.get(i).getQuedAmountC());
            credit.setGravity(Gravity.START);
            credit.setTextColor(getResources().getColor(R.color.colorAccent));
            credit.setTypeface(Typeface.DEFAULT_BOLD);
            credit.setBackground(getResources().getDrawable(R.drawable.table_shape));
            credit.setPadding(20, 10, 20, 10);
            credit.setTextSize(18);

            depit = new TextView(this);
            depit.setText("" + quedApiItems.get(i).getQuedAmountD());
            depit.setGravity(Gravity.START);
            depit.setTextColor(getResources().getColor(R.color.colorAccent));
            depit.setTypeface(Typeface.DEFAULT_BOLD);
            depit.setBackground(getResources().getDrawable(R.drawable.table_shape));
            depit.setPadding(20, 10, 20, 10);
            depit.setTextSize(18);

            note = new TextView(this);
            // The description is the one value set as it is, without the "" concatenation the
            // other cells use.
            note.setText(quedApiItems.get(i).getQuedDiscr());
            note.setGravity(Gravity.START);
            note.setTextColor(getResources().getColor(R.color.colorAccent));
            note.setTypeface(Typeface.DEFAULT_BOLD);
            note.setBackground(getResources().getDrawable(R.drawable.table_shape));
            note.setPadding(20, 10, 20, 10);
            note.setTextSize(18);

            quedtype = new TextView(this);
            quedtype.setText("" + quedApiItems.get(i).getQuedSanadKind());
            quedtype.setGravity(Gravity.END);
            quedtype.setTextColor(getResources().getColor(R.color.colorAccent));
            quedtype.setTypeface(Typeface.DEFAULT_BOLD);
            quedtype.setBackground(getResources().getDrawable(R.drawable.table_shape));
            quedtype.setPadding(20, 10, 20, 10);
            quedtype.setTextSize(18);

            // A fresh params object per row, with the same WRAP_CONTENT sizes the header uses, so
            // data cells line up under the header columns.
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

            tableRow = new TableRow(this);
            tableRow.addView(quednum, layoutParams);
            tableRow.addView(recptnum, layoutParams);
            tableRow.addView(dateofqued, layoutParams);
            tableRow.addView(credit, layoutParams);
            tableRow.addView(depit, layoutParams);
            tableRow.addView(note, layoutParams);
            tableRow.addView(quedtype, layoutParams);
            // Rows are appended one by one after the header, so row i + 1 of the table holds entry
            // i of the list.
            tableLayout.addView(tableRow);
        }
    }
}
