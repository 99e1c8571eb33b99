/*
 * Builds the profile hub of a student, or of the child a parent chose. It applies the language,
 * sets up the toolbar, shows whose profile it is and registers one listener for every entry. Taps
 * are mapped by id to the screen they open, and messages open the parent or student screen
 * depending on the stored user type. LogOut is a static routine also used by ParentProfile. It
 * sends the log-out request and clears stored data only once the server confirms.
 */
package drarevel.com.utopials_school.Profile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;

import drarevel.com.utopials_school.Absence.Activity.Absence;
import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.HomeWork.Activity.HomeWorkCategory;
import drarevel.com.utopials_school.LeavePermission.Activity.LeavePermission;
import drarevel.com.utopials_school.Messages.Activity.ParentMessage;
import drarevel.com.utopials_school.Messages.Activity.StudentMessage;
import drarevel.com.utopials_school.Profile.Model.LogOutModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Results.Activity.Results;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.StudentAccount.Activity.StudentAccount;
import drarevel.com.utopials_school.TimeTable.Activity.TimeTable;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub of a student, or of the child a parent chose: whose profile it is, the student's screens
 * and log out.
 */
public class StudentProfile extends AppCompatActivity implements View.OnClickListener {

    private SharedLang sharedLang = new SharedLang(this);
    private Toolbar toolbar;
    private TextView toolbarName, profileName;
    private SharedPreference sharedPreference;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView, so the layout and its strings
        // inflate in that language.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_student_profile);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        profileName = findViewById(R.id.ProfileName);
        sharedPreference = new SharedPreference(this);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.profile));
        // Only "en" and "ar" get a back arrow, matching the text direction. Any other code leaves
        // no icon, but the listener is still set.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StudentProfile.this, Home.class));
            }
        });
        // For a "Parent" user this is the child stored by ParentProfile's child button; for anyone
        // else it is the user's own name. The comparison is exact and case-sensitive.
        profileName.setText(sharedPreference.getUserType().equals("Parent") ? sharedPreference.getChildName() : sharedPreference.getName());
        // The activity listens on all nine views, and ProfileLogOut is the one that falls to the
        // default branch of onClick.
        for (int id : new int[]{R.id.ProfileAbsence, R.id.ProfileLeavePermission, R.id.ProfileResults, R.id.ProfileAccount,
                R.id.ProfileTimeTable, R.id.ProfileHomeWork, R.id.ProfileEdit, R.id.ProfileMessages, R.id.ProfileLogOut})
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case that reaches startActivity assigns this. The default branch returns first, so
        // Java accepts the unassigned path.
        Class<?> screen;
        switch (v.getId()) {
            case R.id.ProfileAbsence: screen = Absence.class; break;
            case R.id.ProfileLeavePermission: screen = LeavePermission.class; break;
            case R.id.ProfileResults: screen = Results.class; break;
            case R.id.ProfileAccount: screen = StudentAccount.class; break;
            case R.id.ProfileTimeTable: screen = TimeTable.class; break;
            case R.id.ProfileHomeWork: screen = HomeWorkCategory.class; break;
            case R.id.ProfileEdit: screen = EditProfile.class; break;
            case R.id.ProfileMessages:
                // Uses the same "Parent" test as the profile name: a parent viewing a child gets
                // ParentMessage, and anyone else gets StudentMessage.
                screen = sharedPreference.getUserType().equals("Parent") ? ParentMessage.class : StudentMessage.class;
                break;
            default:
                LogOut(this, sharedPreference, progressDialog);
                return;
        }
        startActivity(new Intent(this, screen));
    }

    /**
     * Both hubs log out alike: the server forgets the user's token, then the stored user and the
     * chosen child are cleared (the device's token stays, as Login keeps it) and Home opens.
     */
    static void LogOut(final AppCompatActivity activity, final SharedPreference sharedPreference, final ProgressDialog progressDialog) {
        // The caller's activity supplies the context for the toasts, the string resources and the
        // next screen, so the routine works from either hub.
        progressDialog.Show();
        // A new MyAPI proxy is created on every call, from the shared RetrofitClient instance.
        MyAPI api = RetrofitClient.getInstance().create(MyAPI.class);
        // The user id and token are read here, before anything is cleared, so the server receives
        // the current values.
        api.LogOut(42, sharedPreference.getUserId(), sharedPreference.getToken()).enqueue(new Callback<LogOutModel>() {
            @Override
            public void onResponse(Call<LogOutModel> call, Response<LogOutModel> response) {
                progressDialog.Hide();
                // If the HTTP call fails, the dialog is hidden and nothing else happens: stored
                // data stays and no message appears.
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        // The current token is passed back in first, followed by nine empty
                        // values. Only the token survives, so the argument order must match
                        // Create_SharedPreference's parameters.
                        sharedPreference.Create_SharedPreference(sharedPreference.getToken(), "", "", "", "", "", "", "", "", "");
                        sharedPreference.Create_ChildSharedPreference("", "", "");
                        // Home is started on top of the caller, which is not finished.
                        activity.startActivity(new Intent(activity, Home.class));
                    } else {
                        // A status other than 200 keeps all stored data and shows the server's own
                        // message.
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LogOutModel> call, Throwable t) {
                progressDialog.Hide();
                // The same order as the screens' other failure handlers: a timeout, then a
                // ServerError, then the generic try_again text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
