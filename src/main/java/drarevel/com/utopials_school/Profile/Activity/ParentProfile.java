/*
 * Builds a parent's profile screen. It applies the saved language, sets up the toolbar, then loads
 * the parent's children and adds one button per child. The activity itself handles taps on the
 * calendar, settings, messages and log-out views. Each child button has its own listener, which
 * stores that child before opening StudentProfile. One ProgressDialog is shared by both requests:
 * it is shown before each request is sent and hidden in its callbacks, and Failure reports any
 * request that fails.
 */
package drarevel.com.utopials_school.Profile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;

import drarevel.com.utopials_school.Calendar.Activity.Calendar;
import drarevel.com.utopials_school.Calendar.Model.EventsModel;
import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.Messages.Activity.ParentMessage;
import drarevel.com.utopials_school.Profile.Model.ChildrenItem;
import drarevel.com.utopials_school.Profile.Model.ChildrenModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Setting.Setting;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The hub of a parent: the parent's children (choosing one opens that child's StudentProfile),
 * the calendar, the settings, the messages and log out.
 */
public class ParentProfile extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created at field initialization with the activity itself, so it exists before onCreate
     * applies the language.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private Toolbar toolbar;
    private TextView toolbarName;
    private LinearLayout children;
    private SharedPreference sharedPreference;
    private ProgressDialog progressDialog;
    private Retrofit retrofit;
    private MyAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView, so the layout and its strings
        // inflate in that language.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_parent_profile);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        children = findViewById(R.id.ProfileChildren);
        sharedPreference = new SharedPreference(this);
        // The Retrofit instance is used only to build api, which both requests share.
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.profile));
        // Only "en" and "ar" get a back arrow, pointing left or right to match the text direction.
        // Any other code leaves the toolbar without an icon, but the listener below is still set.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts Home as a new screen; this activity is not finished.
                startActivity(new Intent(ParentProfile.this, Home.class));
            }
        });
        // The activity listens on these four views, and onClick tells them apart by id.
        // ProfileLogOut is the one that reaches the default branch.
        for (int id : new int[]{R.id.ProfileCalendar, R.id.ProfileSetting, R.id.ProfileMessages, R.id.ProfileLogOut})
            findViewById(id).setOnClickListener(this);
        // Shown here and hidden by whichever GetChildren callback runs.
        progressDialog.Show();
        GetChildren();
    }

    private void GetChildren() {
        api.GetChildren(sharedPreference.getUserId()).enqueue(new Callback<ChildrenModel>() {
            @Override
            public void onResponse(Call<ChildrenModel> call, Response<ChildrenModel> response) {
                progressDialog.Hide();
                // Buttons are built only when the HTTP call succeeded and RequestStatus is 200.
                // Otherwise the children area stays empty and no message is shown.
                if (response.isSuccessful() && response.body().getRequestStatus() == 200) {
                    // Buttons are appended in the server's order, one per child. This call runs
                    // once from assign, so no earlier buttons need clearing.
                    for (final ChildrenItem child : response.body().getChildren()) {
                        Button button = new Button(ParentProfile.this);
                        button.setText(child.getName());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The child's id, name and image URL are stored before
                                // StudentProfile opens. StudentProfile then shows this stored
                                // child name for a Parent user.
                                sharedPreference.Create_ChildSharedPreference(child.getId(), child.getName(), child.getImgUrl());
                                startActivity(new Intent(ParentProfile.this, StudentProfile.class));
                            }
                        });
                        children.addView(button);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChildrenModel> call, Throwable t) {
                Failure(t);
            }
        });
    }

    /** Opens Calendar with the events' times in "data", as MyFCMService computes them, so it marks their days. */
    private void GetEvents() {
        api.GetEvents(sharedLang.getLangaugeCode()).enqueue(new Callback<EventsModel>() {
            @Override
            public void onResponse(Call<EventsModel> call, Response<EventsModel> response) {
                // The dialog was shown in onClick before this request was sent. It is hidden
                // whatever the outcome.
                progressDialog.Hide();
                // Calendar reads getExtras(), so it always gets a Bundle
                Bundle bundle = new Bundle();
                if (response.isSuccessful() && response.body().getRequestStatus() == 200) {
                    // Example: two events give a data array of length 2, each entry parsed from
                    // that event's TotalMilliSeconds string.
                    long[] data = new long[response.body().getEvents().size()];
                    for (int a = 0; a < data.length; a++)
                        data[a] = Long.parseLong(response.body().getEvents().get(a).getTotalMilliSeconds());
                    bundle.putLongArray("data", data);
                }
                // Calendar also opens when the HTTP call succeeded but the status was not 200. In
                // that case the Bundle has no "data" key.
                startActivity(new Intent(ParentProfile.this, Calendar.class).putExtras(bundle));
            }

            @Override
            public void onFailure(Call<EventsModel> call, Throwable t) {
                // After a failed request Calendar is not opened, and the screen stays as it is.
                Failure(t);
            }
        });
    }

    /** A failed request: the dialog goes and the failure is told, as in the app's other screens. */
    private void Failure(Throwable t) {
        progressDialog.Hide();
        // Checked in order: a timeout is reported before a ServerError, and every other failure
        // gets the try_again text.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(ParentProfile.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(ParentProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ParentProfile.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ProfileCalendar:
                // The dialog is shown here rather than in GetEvents, and GetEvents' response
                // handler hides it.
                progressDialog.Show();
                GetEvents();
                break;
            case R.id.ProfileSetting:
                startActivity(new Intent(this, Setting.class));
                break;
            case R.id.ProfileMessages:
                // the parent's own messages: no child chosen
                sharedPreference.Create_ChildSharedPreference("", "", "");
                startActivity(new Intent(this, ParentMessage.class));
                break;
            default:
                // The only other id registered in assign is ProfileLogOut, which logs out through
                // the routine shared with StudentProfile.
                StudentProfile.LogOut(this, sharedPreference, progressDialog);
        }
    }
}
