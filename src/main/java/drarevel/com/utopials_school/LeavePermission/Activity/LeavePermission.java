/*
 * Lets the user pick a from date and a to date, fetches that range's leave permissions from MyAPI,
 * and draws them as rows of a TableLayout. onCreate runs init, which finds the views and builds
 * the API. init then calls assign, which sets the toolbar, chooses UserId and primes both pickers
 * before OnClick wires the button. That order matters because the click handler reads UserId and
 * the pickers. Each press formats both dates, shows the progress dialog and enqueues one request.
 * The callback hides the dialog and then either rebuilds the table, clears it and shows a snackbar
 * when the list is empty, or shows a toast on error.
 */
package drarevel.com.utopials_school.LeavePermission.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import drarevel.com.utopials_school.LeavePermission.Model.LeavePermissionModel;
import drarevel.com.utopials_school.LeavePermission.Model.LeavePermissionsItem;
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

/**
 * Absence's twin: a date range and the leave permissions in it as a table of date and reason rows.
 */
public class LeavePermission extends AppCompatActivity {

    private LinearLayout LeavePermissionView;
    private Toolbar toolbar;
    private TextView toolbarName, PermissionDate, PermissionReason;
    private Button showLeavePermission;
    private DatePicker FromDatePicker, ToDatePicker;
    private Calendar calendar;
    private String UserId, DateFrom, DateTo;
    /**
     * layoutParams, tableRow, PermissionDate and PermissionReason are scratch fields that every
     * AddRow call overwrites; only the last row's objects stay referenced here.
     */
    private TableRow.LayoutParams layoutParams;
    private TableRow tableRow;
    private TableLayout LeavePermissionTable;
    private ProgressDialog progressDialog;
    private MyAPI api;
    private Retrofit retrofit;
    private SharedPreference sharedPreference;
    /**
     * Constructed along with the activity object, before onCreate runs, and read only in assign.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private List<LeavePermissionsItem> leavePermissionsItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_permission);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        showLeavePermission = findViewById(R.id.showLeavePermission);
        FromDatePicker = findViewById(R.id.FromDatePicker);
        ToDatePicker = findViewById(R.id.ToDatePicker);
        LeavePermissionTable = findViewById(R.id.LeavePermissionTable);
        LeavePermissionView = findViewById(R.id.LeavePermissionView);
        sharedPreference = new SharedPreference(this);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));

        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.leavePermission));

        //region Set Arrow Based On  Language
        if (sharedLang.getLangaugeCode().equals("en")) {
            // Any language code other than "en" or "ar" sets no navigation icon here.
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        //endregion

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts StudentProfile on top and leaves this activity on the back stack, unlike
                // onBackPressed, which finishes this screen first.
                startActivity(new Intent(LeavePermission.this, StudentProfile.class));
            }
        });

        //region Retrieve UserId Based On Usertype
        if (sharedPreference.getUserType().equals("Parent")) {
            // A parent user sends the stored child id; every other user type sends its own user
            // id.
            UserId = sharedPreference.getChildId();
        } else {
            UserId = sharedPreference.getUserId();
        }
        //endregion

        // Both pickers start on today.
        calendar = Calendar.getInstance();
        // The change listener is null, so moving a picker only changes the picker; its values are
        // read when the button is pressed.
        FromDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        ToDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        OnClick();
    }

    private void OnClick() {
        showLeavePermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before every request and hidden at the start of both onResponse and
                // onFailure.
                progressDialog.Show();
                // month-day-year, unpadded, as Absence sends them
                DateFrom = (FromDatePicker.getMonth() + 1) + "-" + FromDatePicker.getDayOfMonth() + "-" + FromDatePicker.getYear();
                // getMonth counts from 0, hence the +1: a picker on the first month and day 7
                // gives "1-7-" followed by the year.
                DateTo = (ToDatePicker.getMonth() + 1) + "-" + ToDatePicker.getDayOfMonth() + "-" + ToDatePicker.getYear();
                // The UserId field is passed by value; the fallback in GetLeavePermission
                // reassigns only its parameter, so the field stays empty and the "id" extra is
                // read again on every press.
                GetLeavePermission(UserId, DateFrom, DateTo);
            }
        });
    }

    private void GetLeavePermission(String UserId, String from, String to) {
        // An empty stored id falls back to the "id" extra (notification 3).
        if (UserId.equals("") && getIntent().getStringExtra("id") != null) {
            UserId = getIntent().getStringExtra("id");
        }

        // Retrofit runs the call off the main thread and on Android delivers onResponse or
        // onFailure on the main thread, so the callbacks touch the views directly.
        api.GetLeavePermission(UserId, from, to).enqueue(new Callback<LeavePermissionModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<LeavePermissionModel> call, Response<LeavePermissionModel> response) {
                progressDialog.Hide();
                // A non-2xx status lands here rather than in onFailure and only shows the err_try
                // toast, leaving the previous table in place.
                if (response.isSuccessful()) {
                    // Used without a null check, so a successful response must carry a body that
                    // includes the list.
                    leavePermissionsItemList = response.body().getLeavePermissions();

                    if (leavePermissionsItemList.size() > 0) {
                        // Both branches clear the table first, so rows from an earlier range never
                        // mix with the new ones, and CreateTable's header appears once.
                        LeavePermissionTable.removeAllViews();
                        CreateTable(leavePermissionsItemList);
                    } else {
                        LeavePermissionTable.removeAllViews();
                        Snackbar snackbar = Snackbar.make(LeavePermissionView, getResources().getString(R.string.noLeavePermission), Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        // The snackbar gets the accent background, and its own text view, found
                        // through the support library's snackbar_text id, is turned white.
                        sbView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                } else
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LeavePermissionModel> call, Throwable t) {
                progressDialog.Hide();
                // A socket timeout gets the time_out text; a throwable matched by neither check
                // gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Adds a header row and then one row per leave permission. */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void CreateTable(List<LeavePermissionsItem> items) {
        AddRow(getResources().getString(R.string.Date), getResources().getString(R.string.Reason));
        // Each perDate must contain a 'T': otherwise indexOf returns -1 and substring(0, -1)
        // throws, so for a value of the form dateTtime only the part before the first T is shown.
        for (int i = 0; i < items.size(); i++) {
            // the date part, before the first 'T'
            AddRow(items.get(i).getPerDate().substring(0, items.get(i).getPerDate().indexOf('T')), items.get(i).getReasone());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void AddRow(String date, String reason) {
        // A new LayoutParams is made per call and shared by both cells of that row.
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        PermissionDate = Cell(date);
        PermissionReason = Cell(reason);
        tableRow = new TableRow(this);
        tableRow.addView(PermissionDate, layoutParams);
        tableRow.addView(PermissionReason, layoutParams);
        LeavePermissionTable.addView(tableRow);
    }

    /**
     * setBackground needs API 16, which is why the JELLY_BEAN requirement spreads to AddRow,
     * CreateTable and onResponse. The padding values are pixels, not dp, so the spacing varies
     * with screen density.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private TextView Cell(String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(getResources().getColor(R.color.black));
        cell.setBackground(getResources().getDrawable(R.drawable.table_shape));
        cell.setPadding(50, 20, 50, 20);
        return cell;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity before StudentProfile is started, so Back
        // lands on the profile screen.
        super.onBackPressed();
        startActivity(new Intent(this, StudentProfile.class));
    }
}
