/*
 * Shows the start screen. onCreate applies the saved language, wires the toolbar and the bottom
 * bar, then starts two network calls in a chain. A Volley GET fetches the school record and saves
 * it through SharedPreference, and only once that succeeds does the Retrofit GetNews call run and
 * fill the RecyclerView with a NewsAdapter. One progress dialog spans both calls and is hidden on
 * every ending path. Back and the toolbar icon both lead to the device home screen.
 */
package drarevel.com.utopials_school.Home.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.Contact_Us.Activity.ContactUS;
import drarevel.com.utopials_school.Home.adapter.NewsAdapter;
import drarevel.com.utopials_school.Home.model.NewsModel;
import drarevel.com.utopials_school.Home.model.SchoolInformations;
import drarevel.com.utopials_school.LogInPackage.Login;
import drarevel.com.utopials_school.Profile.Activity.ParentProfile;
import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Retrofit;

public class Home extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarName;

    /**
     * Built when the field is initialised, but loadLanguage is only called in onCreate, ahead of
     * setContentView.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private SchoolInformations schoolInformations;
    /**
     * Created anew in getSchoolInformation on each call; onDestroy stops whichever queue was
     * created last.
     */
    private RequestQueue requestQueue;
    private SharedPreference sharedPreference;
    private RecyclerView home_recyclerView;
    private Retrofit retrofit;
    /**
     * Built from the shared Retrofit instance in init and used only by getNewsSchool.
     */
    private MyAPI api;
    private NewsAdapter newsAdapter;
    /**
     * Shown in assign. It is hidden only when the news call ends or when the school call fails.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the language is applied before any view of the layout is
        // inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_home);
        init();
        // Runs after init, so sharedPreference already exists when a navigation click reads it.
        set_Bottom_Nav(savedInstanceState);

    }

    /**
     * Looks up the views and builds the helpers, then calls assign. The order matters because
     * assign starts the requests, and those need progressDialog, sharedPreference and api to be
     * set.
     */
    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        home_recyclerView = findViewById(R.id.home_recyclerView);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        assign();
    }
    private void assign() {
        toolbarName.setText(getResources().getString(R.string.SchoolName));
        // en gets a left arrow and ar a right arrow. Any other language code leaves the navigation
        // icon unset, so nothing is shown to click.
        if (sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if (sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the launcher instead of finishing this activity;
                // FLAG_ACTIVITY_NEW_TASK lets the home screen start as its own task.
                Intent setIntent = new Intent(Intent.ACTION_MAIN);
                setIntent.addCategory(Intent.CATEGORY_HOME);
                setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(setIntent);
            }
        });
        progressDialog.Show();
        getSchoolInformation();
    }

    /**
     * First step of the chain. On success it parses the school record, saves it and then calls
     * getNewsSchool. On failure the chain ends there, so no news is requested.
     */
    private void getSchoolInformation() {
        requestQueue = Volley.newRequestQueue(this);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, "https://school-services.example/SchoolSevices/api/SchoolKey/42/GetSchoolInformations", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each getString or getInt throws JSONException when its key is missing. A
                        // single absent field therefore jumps to the catch, and the news call is
                        // never made.
                        schoolInformations = new SchoolInformations();
                        try {
                            JSONObject jsonObject = response.getJSONObject("SchoolInformations");

                            schoolInformations.setDataSource(jsonObject.getString("DataSource"));
                            schoolInformations.setDomainName(jsonObject.getString("DomainName"));
                            schoolInformations.setId(jsonObject.getInt("Id"));
                            schoolInformations.setInitialCatalog(jsonObject.getString("InitialCatalog"));
                            schoolInformations.setPassword(jsonObject.getString("Password"));
                            schoolInformations.setSchoolKey(jsonObject.getString("SchoolKey"));
                            schoolInformations.setUser(jsonObject.getString("User"));
                            schoolInformations.setSchoolName(jsonObject.getString("SchoolName"));

                            // The Id is turned into a String by appending "", so Id 7 is stored as
                            // "7". All values are saved before getNewsSchool starts.
                            sharedPreference.Create_SchoolSharedPreference(schoolInformations.getDataSource(), schoolInformations.getDomainName(),
                                    schoolInformations.getId() + "", schoolInformations.getInitialCatalog(), schoolInformations.getPassword(),
                                    schoolInformations.getSchoolKey(), schoolInformations.getUser(),
                                    schoolInformations.getSchoolName());
                            // The dialog is left showing here; getNewsSchool hides it when its own
                            // call ends.
                            getNewsSchool();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("** JSONerror", e.getMessage());
                            progressDialog.Hide();
                            Toast.makeText(Home.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.Hide();
                // The class is compared exactly, so only a plain ServerError shows err_try. Every
                // other VolleyError, subclasses included, shows the time-out message.
                if (error.getClass().equals(ServerError.class)) {
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Home.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Volley delivers both listeners on the main thread, so they can touch the dialog and show
        // toasts directly.
        requestQueue.add(jsonObjectRequest);
    }

    private void getNewsSchool(){
        // enqueue runs the call in the background, and on Android Retrofit delivers these
        // callbacks on the main thread, so the RecyclerView can be bound here.
        api.GetNews().enqueue(new retrofit2.Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, retrofit2.Response<NewsModel> response) {
                // Hidden before the branches, so the dialog is gone whether the call succeeded or
                // failed.
                progressDialog.Hide();
                // Success needs two checks: an HTTP 2xx status, then a RequestStatus of 200 in the
                // body. A 2xx reply with any other status shows someThingerror, and a non-2xx
                // reply shows err_try.
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        // The whole NewsModel goes to the adapter, which reads its news list row
                        // by row.
                        newsAdapter = new NewsAdapter(Home.this, response.body());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Home.this, LinearLayoutManager.VERTICAL, false);
                        home_recyclerView.setLayoutManager(mLayoutManager);
                        home_recyclerView.setItemAnimator(new DefaultItemAnimator());
                        home_recyclerView.setAdapter(newsAdapter);
                    } else {
                        Toast.makeText(Home.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                progressDialog.Hide();
                // A SocketTimeoutException shows time_out and a ServerError shows err_try. Any
                // other Throwable, such as a failure to convert the body, falls through to
                // try_again.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(Home.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                else if (t instanceof ServerError)
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(Home.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }






    /**
     * Items are indexed in the order they are added: 0 is contact_us and 1 is profile. The centre
     * button opens Login.
     */
    public void set_Bottom_Nav(Bundle savedInstanceState) {
        SpaceNavigationView spaceNavigationView = findViewById(R.id.space);

        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.contact_us), R.drawable.connect_with_us));
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.profile), R.drawable.profile24));
        // In Arabic the bar switches to text-only items.
        if (sharedLang.getLangaugeCode().equals("ar"))
            spaceNavigationView.showTextOnly();
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {

                Intent intent = new Intent(Home.this, Login.class);
                startActivity(intent);

            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                // For index 1 (profile) the login state is checked first, then the stored user
                // type picks the screen. Any other index, here only 0, opens ContactUS.
                if (itemIndex == 1) {
                    if (sharedPreference.IsLogin()) {
                        Log.e("** UserType", sharedPreference.getUserType());
                        // Only the exact string Parent opens ParentProfile. Any other stored type,
                        // including a differently cased one, goes to StudentProfile.
                        if (sharedPreference.getUserType().equals("Parent")) {
                            // Overwrites the stored child selection with three empty values before
                            // the parent profile opens.
                            sharedPreference.Create_ChildSharedPreference("", "", "");
                            Intent intent = new Intent(Home.this, ParentProfile.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Home.this, StudentProfile.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(Home.this, getResources().getString(R.string.MustLogin), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(Home.this, ContactUS.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
                // Reselecting contact us opens it again; reselecting profile does nothing.
                if (itemIndex != 1) {
                    Intent intent = new Intent(Home.this, ContactUS.class);
                    startActivity(intent);
                }
            }
        });
        spaceNavigationView.setCentreButtonColor(getResources().getColor(R.color.colorAccent));
        spaceNavigationView.setCentreButtonIcon(R.drawable.acclogin24);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is assigned during onCreate's call chain, so it is set by the time this
        // runs.
        requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first; the home intent then takes the
        // user out to the launcher.
        super.onBackPressed();

        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);

    }
}
