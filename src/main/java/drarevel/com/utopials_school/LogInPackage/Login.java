/*
 * Login screen that posts the typed username, the password and the stored push token to the
 * account endpoint as JSON. The flow runs in order: a tap on the login layout swaps the label for
 * a spinner, starts the push-registration service and resets stored preferences. The fields are
 * then read and checked, and only when both are filled is the Volley request sent. On status "200"
 * the user details are saved and Home is opened; every other outcome restores the label and shows
 * a toast.
 */
package drarevel.com.utopials_school.LogInPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.Notification.FCMRegistrationService;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

public class Login extends AppCompatActivity {
    /**
     * Built in the field initializer with this activity, so it exists before onCreate calls
     * loadLanguage on it.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private Toolbar toolbar;
    private TextView toolbarName;
    private EditText userName, userPassword;
    private String userNameString, userPasswordString;
    private LinearLayout loginLayout;
    private RequestQueue requestQueue;
    private String userToken;
    private SharedPreference sharedPreference;
    private TextView text_login;
    private ProgressBar progress_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the language is applied before the layout and its strings
        // are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.new_login);
        // Pan mode moves the window up when the keyboard opens instead of resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();
    }

    /**
     * Every view must be looked up here before assign and the click handlers use them.
     */
    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        userName = findViewById(R.id.UserName);
        userPassword = findViewById(R.id.Password);
        loginLayout = findViewById(R.id.Login);
        text_login = findViewById(R.id.text_login);
        progress_login = findViewById(R.id.progress_login);
        sharedPreference = new SharedPreference(this);
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Login));
        // Only "en" and "ar" get a navigation icon; any other code leaves the toolbar without one,
        // though the click listener below is still set.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Home as a new activity rather than finishing this one.
                Intent intent = new Intent(Login.this, Home.class);
                startActivity(intent);
            }
        });
        OnClick();
    }

    private void OnClick() {
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label and the spinner are swapped back on every exit path: the empty-field
                // check, the response handler and the error handler.
                text_login.setVisibility(View.GONE);
                progress_login.setVisibility(View.VISIBLE);
                // Starts the push-registration service on every tap, before the input is checked.
                startService(new Intent(Login.this, FCMRegistrationService.class));
                // Passes the stored token with empty strings for the other nine arguments. It runs
                // before validation, so it happens even when the fields turn out to be empty.
                sharedPreference.Create_SharedPreference(sharedPreference.getToken(), "", "", "", "", "", "", "", "", "");
                getData();
            }
        });
    }

    private void getData() {
        userNameString = userName.getText().toString();
        userPasswordString = userPassword.getText().toString();
        checkValidate(userNameString, userPasswordString);
    }

    private void checkValidate(String userNameString, String userPasswordString) {
        // No trimming is done, so input made only of spaces passes this check.
        if (userNameString.isEmpty() || userPasswordString.isEmpty()) {
            text_login.setVisibility(View.VISIBLE);
            progress_login.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
        } else {
            userToken = sharedPreference.getToken();
            Log.e("** Token", userToken);
            loginMethod(userNameString, userPasswordString, userToken);
        }
    }

    private void loginMethod(final String userNameString, final String userPasswordString, final String userToken) {
        // The queue is created lazily on the first login and reused for later taps.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(Login.this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The same SchoolKey is sent with every login, alongside the typed credentials and the
            // push token.
            jsonObject.put("SchoolKey", 42);
            jsonObject.put("Username", userNameString);
            jsonObject.put("Password", userPasswordString);
            jsonObject.put("Token", userToken);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("** JSONObjectError", e.getMessage());
        }
        // The listener and error callbacks are delivered on the main thread by Volley, which is
        // why they can touch views and show toasts directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://school-services.example/SchoolSevices/api/Account/Login", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        text_login.setVisibility(View.VISIBLE);
                        progress_login.setVisibility(View.GONE);
                        try {
                            // getString also converts a numeric value, so a status of 200 in the
                            // reply becomes "200" and is compared as a string.
                            String requestStatus = response.getString("RequestStatus");
                            // The response carries the user's details, password included, so only the status is logged
                            Log.e("** Response", requestStatus);
                            // "503" means the user was not found, "200" means success, and any
                            // other status shows the generic error.
                            if (requestStatus.equals("503")) {
                                Toast.makeText(Login.this, getResources().getString(R.string.usernotfound), Toast.LENGTH_SHORT).show();
                            } else if (requestStatus.equals("200")) {
                                JSONObject userDetails = response.getJSONObject("UserDetails");
                                // Each getString throws if its key is missing. In that case
                                // nothing is saved, Home is not opened, and the catch below shows
                                // the generic error.
                                sharedPreference.SaveUserDetails(userDetails.getString("UserID"), userDetails.getString("UserName"), userDetails.getString("Job")
                                        , userDetails.getString("UserType"), userDetails.getString("Name"), userDetails.getString("Password")
                                        , userDetails.getString("Email"), userDetails.getString("ImgUrl"), userDetails.getString("Mobile"));
                                Intent intent = new Intent(Login.this, Home.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(Login.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Login.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                text_login.setVisibility(View.VISIBLE);
                progress_login.setVisibility(View.GONE);
                // This is an exact class match, so any ServerError subclass and every other
                // failure, not only a timeout, shows the time-out message.
                if (error.getClass().equals(ServerError.class)) {
                    Toast.makeText(Login.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Login.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        // The default handler finishes this activity, and Home is then started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, Home.class);
        startActivity(intent);
    }
}
