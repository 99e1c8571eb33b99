/*
 * Screen where the signed-in user views and edits username, email, password and mobile. onCreate
 * binds the views and the API client, then assign fills the fields: students from values cached in
 * SharedPreference, other user types from a GetUserInfo request. Pressing save collects the fields
 * and sends them with EditProfile, and a confirmed save is written back to the cache. Back
 * navigation, from the toolbar or the system button, opens StudentProfile.
 */
package drarevel.com.utopials_school.Profile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;

import drarevel.com.utopials_school.Profile.Model.EditProfileModel;
import drarevel.com.utopials_school.Profile.Model.UserModel;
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

public class EditProfile extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarName;

    private EditText email;
    private EditText userName;
    private EditText password;
    private EditText mobile;
    private LinearLayout saveEdit;
    /**
     * Holds the cached login data. It is read for the user type, the ids and the stored password,
     * and updated after a successful save.
     */
    private SharedPreference sharedPreference;
    /**
     * Id used for the GetUserInfo request: the child's id for a Parent, and the user's own id for
     * anyone else.
     */
    private String StudentID;
    /**
     * Shown on load for non-students and on save; every callback hides it before handling the
     * result.
     */
    private ProgressDialog progressDialog;
    private MyAPI api;
    private Retrofit retrofit;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        init();

    }

    private void init() {

        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);

        email = findViewById(R.id.EditEmail);
        userName = findViewById(R.id.EditUserName);
        password = findViewById(R.id.EditPassword);
        mobile = findViewById(R.id.EditMobile);
        saveEdit = findViewById(R.id.SaveEdit);


        sharedPreference = new SharedPreference(this);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        // Built once with the waiting text and reused for both the load request and the save
        // request.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));


        assign();

    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.EditProfile));

        // The arrow direction follows the reading direction, left for English and right for
        // Arabic; any other language code sets no icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens StudentProfile and finishes this screen so it is not left underneath the
                // profile.
                Intent intent  = new Intent(EditProfile.this , StudentProfile.class);
                startActivity(intent);
                finish();
            }
        });

        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }

        // Students are filled from the cache with no network call; Parent and all other types wait
        // for the server response.
        if (sharedPreference.getUserType().equals("Student")) {

            CheckIfNullValue(sharedPreference.getName());

            userName.setText(CheckIfNullValue(sharedPreference.getUserName()));
            email.setText(CheckIfNullValue(sharedPreference.getUserEmail()));
            password.setText(CheckIfNullValue(sharedPreference.getUserPassword()));
            mobile.setText(CheckIfNullValue(sharedPreference.getUserMobile()));
        } else {

            progressDialog.Show();

            // The request is asynchronous, so assign goes on to attach the save listener before
            // the fields are filled.
            api.GetUserInfo(StudentID).enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(Call<UserModel> call, Response<UserModel> response) {

                    Log.e("** Response" , String.valueOf(response.body()));

                    // Hidden first so the dialog closes on every outcome, including a non-200
                    // status, which leaves the fields empty with no message.
                    progressDialog.Hide();
                    if (response.isSuccessful()) {
                        if (response.body().getRequestStatus() == 200) {
                            userName.setText(CheckIfNullValue(response.body().getUserInformation().getUserName()));
                            email.setText(CheckIfNullValue(response.body().getUserInformation().getEmail()));
                            password.setText(CheckIfNullValue(response.body().getUserInformation().getPassword()));
                            mobile.setText(CheckIfNullValue(response.body().getUserInformation().getMobile()));
                        }
                    } else
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<UserModel> call, Throwable t) {

                    progressDialog.Hide();

                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                    } else if (t instanceof ServerError) {

                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }

        OnClick();
    }

    private void OnClick() {

        // Shows the progress dialog, which stays up until an Edit callback hides it.
        saveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.Show();
                GetData();
            }
        });
    }

    /**
     * Reads the four fields as typed and picks who is edited. A Student sends its own id and the
     * cached password as the old password; every other type sends the child id and an empty old
     * password.
     */
    private void GetData() {


        String pass = password.getText().toString();
        String name = userName.getText().toString();
        String emailAddress = email.getText().toString();
        String mobil = mobile.getText().toString();

        String id;
        String oldPassword;

        if (sharedPreference.getUserType().equals("Student")) {
            id = sharedPreference.getUserId();
            oldPassword = sharedPreference.getUserPassword();
        } else {
            id = sharedPreference.getChildId();
            oldPassword = "";
        }

        Edit(id, pass, oldPassword, emailAddress, mobil, name);
    }

    /**
     * The API call takes its arguments in a different order from this method: id, name, password,
     * mobile, email, old password.
     */
    private void Edit(String StudentID, String pass, String old, String emailAddress, String mobil, String name) {

        api.EditProfile(StudentID, name, pass, mobil, emailAddress, old).enqueue(new Callback<EditProfileModel>() {
            @Override
            public void onResponse(Call<EditProfileModel> call, Response<EditProfileModel> response) {
                progressDialog.Hide();

                if (response.isSuccessful()) {

                    Log.e("** Response", response.body().toString());

                    // Status 200 with the message "Successful-Inquery" confirms the save and
                    // copies the returned username, password, email and mobile into the cache.
                    // Status 200 with any other message shows nothing, and any other status shows
                    // the server's message.
                    if (response.body().getRequestStatus() == 200) {
                        if (response.body().getMessage().equals("Successful-Inquery")) {
                            Toast.makeText(EditProfile.this, getResources().getString(R.string.SaveDone), Toast.LENGTH_SHORT).show();
                            sharedPreference.EditUserData(response.body().getObj().getUsername(), response.body().getObj().getPassword()
                                    , response.body().getObj().getEmail(), response.body().getObj().getMobile());


                        }
                    } else {
                        Toast.makeText(EditProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // An HTTP error status shows only the generic error toast.
                    Log.e("** Response","NotSuccess");
                    Toast.makeText(EditProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<EditProfileModel> call, Throwable t) {

                progressDialog.Hide();

                // Same toast choice as the load request: timeout, Volley ServerError, or a generic
                // retry text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(EditProfile.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                } else if (t instanceof ServerError) {

                    Toast.makeText(EditProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(EditProfile.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Turns both a null value and the literal text "null" into an empty string, so "null" from the
     * server or the cache never shows in a field; any other value, such as "abc", is returned as
     * is.
     */
    private String CheckIfNullValue(String data) {
        if (data == null) {
            data = "";
        }
        if (data.equals("null")) {
            data = "";
        }
        return data;
    }

    /**
     * super finishes this screen, then StudentProfile is opened, matching the toolbar's back
     * arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EditProfile.this , StudentProfile.class);
        startActivity(intent);
    }
}
