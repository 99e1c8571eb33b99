/*
 * Shows four contact values fetched from the server in one Retrofit call. onCreate loads the saved
 * language before inflating the layout. init looks up the views and builds the API. assign sets up
 * the toolbar, then shows the progress dialog and starts the request. The callback hides the
 * dialog in both outcomes and either fills the four text views or shows a toast matched to the
 * failure.
 */
package drarevel.com.utopials_school.Contact_Us.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;

import drarevel.com.utopials_school.Contact_Us.model.ContactUsData;
import drarevel.com.utopials_school.Contact_Us.model.ContactUsModel;
import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows the school's contact data: address, phone, email and website.
 */
public class ContactUS extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarName, address, phone, email, website;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets is in place when the layout and its
        // strings are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_contact_us);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        address = findViewById(R.id.ContactAddress);
        phone = findViewById(R.id.ContactPhone);
        email = findViewById(R.id.ContactEmail);
        website = findViewById(R.id.ContactWebsite);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.contact_us));
        // Arrow direction follows the language code: "en" gets the left arrow, "ar" the right; any
        // other code leaves the toolbar's icon unset here.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Home as a new activity rather than finishing this one.
                Intent intent = new Intent(ContactUS.this, Home.class);
                startActivity(intent);
            }
        });
        // Shown before the call is queued; both callback paths hide it.
        progressDialog.Show();
        GetContactUs();
    }

    private void GetContactUs() {
        api.GetContactUs().enqueue(new Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                progressDialog.Hide();
                // Both the HTTP code and the body's own RequestStatus must pass; with any other
                // status the text views are left unchanged and no message is shown.
                if (response.isSuccessful() && response.body().getRequestStatus() == 200) {
                    ContactUsData data = response.body().getContactUsData();
                    // Each format string takes the server value as its argument, so the label
                    // comes from resources and the value from the reply.
                    address.setText(getResources().getString(R.string.contact_address, data.getAddress()));
                    phone.setText(getResources().getString(R.string.contact_phone, data.getPhone()));
                    email.setText(getResources().getString(R.string.contact_email, data.getEmail()));
                    website.setText(getResources().getString(R.string.contact_website, data.getWebsite()));
                }
            }

            @Override
            public void onFailure(Call<ContactUsModel> call, Throwable t) {
                progressDialog.Hide();
                // The toast text depends on the error type: a socket timeout, a ServerError and
                // anything else each get their own string.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
