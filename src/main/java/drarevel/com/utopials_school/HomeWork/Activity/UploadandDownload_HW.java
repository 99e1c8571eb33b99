/*
 * Lists homework attachments for a chosen subject and date range, and downloads the one tapped.
 * onCreate wires the views and loads the subject list with Volley, and the two date fields fill
 * FromStr and ToStr. The show button sends both dates, the user id and the selected subject id
 * through Retrofit. The reply is kept in attachments so a tap on a row can find its file path. A
 * tap builds the file's URL from the stored domain and hands it to the system DownloadManager.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarevel.com.utopials_school.HomeWork.Model.UploadDownloadModel.UploadDownloadModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The homework attachments of a subject (or of all) between two dates; tapping one downloads it.
 */
public class UploadandDownload_HW extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarName;
    private EditText DatePickerEditFrom, DatePickerEditTo;
    private Spinner SubjectSpinner;
    private ListView AttachmentList;
    /**
     * Both stay null until a date is picked, and the show button refuses to query while either is
     * null. They hold month/day/year, unlike the day/month/year shown in the fields.
     */
    private String FromStr, ToStr;
    /**
     * Parallel lists filled from the subjects reply, index i of one matching index i of the other;
     * SubjectName gets one extra last entry for all subjects, so it is one longer than SubjectID.
     */
    private ArrayList<String> SubjectID = new ArrayList<>(), SubjectName = new ArrayList<>();
    /**
     * Set from the last successful attachment reply; row positions in AttachmentList index into
     * it.
     */
    private List<UploadDownloadModel> attachments;
    private SharedLang sharedLang = new SharedLang(this);
    private SharedPreference sharedPreference;
    private ProgressDialog progressDialog;
    private MyAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_upload_download_hw);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        SubjectSpinner = findViewById(R.id.SubjectSpinner);
        DatePickerEditFrom = findViewById(R.id.fromDate);
        DatePickerEditTo = findViewById(R.id.toDate);
        AttachmentList = findViewById(R.id.AttachmentList);
        sharedPreference = new SharedPreference(this);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        api = RetrofitClient.getInstance().create(MyAPI.class);
        toolbarName.setText(getResources().getString(R.string.upload_download));
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UploadandDownload_HW.this, HomeWorkCategory.class));
            }
        });
        // true routes the picked date to FromStr, false to ToStr.
        PickDate(DatePickerEditFrom, true);
        PickDate(DatePickerEditTo, false);
        findViewById(R.id.ShowHomeWork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FromStr == null || ToStr == null) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The position picks the id; the trailing all entry and an empty spinner (position
                // -1) fall outside SubjectID and send an empty id. With three subjects, positions
                // 0 to 2 send their ids and position 3, the all entry, sends "".
                int position = SubjectSpinner.getSelectedItemPosition();
                progressDialog.Show();
                GetAttachments(position >= 0 && position < SubjectID.size() ? SubjectID.get(position) : "");
            }
        });
        AttachmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String attachment = attachments.get(position).getAttachment();
                // The URL is the stored domain plus the path without its first two characters, and
                // the file name is the text after the last slash, so a path ending in
                // /hw/sheet.pdf saves as sheet.pdf.
                Download(sharedPreference.getPhotoDomain() + attachment.substring(2), attachment.substring(attachment.lastIndexOf('/') + 1));
            }
        });
        // The subject request runs as soon as the screen opens; its callbacks hide this dialog.
        progressDialog.Show();
        GetSubject();
    }

    private void PickDate(final EditText field, final boolean from) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date each time, not on the date already chosen.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(UploadandDownload_HW.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, hence month + 1: month 2 and day 5 show as
                        // 5/3/<year> in the field and are stored as 3/5/<year>.
                        field.setText(day + "/" + (month + 1) + "/" + year);
                        if (from)
                            FromStr = (month + 1) + "/" + day + "/" + year;
                        else
                            ToStr = (month + 1) + "/" + day + "/" + year;
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void GetSubject() {
        // The language code and the stored user id become path segments of the request URL.
        String url = "http://api.schoolportal.example/SchoolSevices/api/" + sharedLang.getLangaugeCode() + "/SchoolKey/42/User/" + sharedPreference.getUserId() + "/Subjects";
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.Hide();
                try {
                    JSONArray subjects = response.getJSONArray("Subjects");
                    for (int i = 0; i < subjects.length(); i++) {
                        // Id is read as a double and cast to int, so a value of 12.0 becomes the
                        // string "12".
                        SubjectID.add((int) subjects.getJSONObject(i).getDouble("Id") + "");
                        SubjectName.add(subjects.getJSONObject(i).getString("Name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Added after the loop so the all entry is always last and has no matching id.
                SubjectName.add(getResources().getString(R.string.all));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(UploadandDownload_HW.this, android.R.layout.simple_spinner_item, SubjectName);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SubjectSpinner.setAdapter(adapter);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.Hide();
                Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void GetAttachments(String subjectId) {
        // Passes the user id, both dates as month/day/year, the constant "42" and the subject id,
        // which is empty for all subjects.
        api.UploadDownloadExam(sharedPreference.getUserId(), FromStr, ToStr, "42", subjectId).enqueue(new Callback<List<UploadDownloadModel>>() {
            @Override
            public void onResponse(Call<List<UploadDownloadModel>> call, Response<List<UploadDownloadModel>> response) {
                progressDialog.Hide();
                // A non-2xx reply shows an error and leaves the previous rows and attachments in
                // place.
                if (!response.isSuccessful()) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    return;
                }
                attachments = response.body();
                ArrayList<String> rows = new ArrayList<>();
                // Each row is the title over the first ten characters of its write date, so
                // WriteDate must be at least ten characters long.
                for (UploadDownloadModel attachment : attachments)
                    rows.add(attachment.getTitle() + "\n" + attachment.getWriteDate().substring(0, 10));
                // An empty reply still sets an empty adapter, which clears the old rows, after
                // telling the user nothing was found.
                if (rows.isEmpty())
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();
                AttachmentList.setAdapter(new ArrayAdapter<>(UploadandDownload_HW.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Call<List<UploadDownloadModel>> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void Download(String Url, String FileName) {
        // Without the write permission the method asks for it and returns; nothing is downloaded
        // until the row is tapped again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
            return;
        }
        // Saved under the public Downloads directory, in a folder named by the SchoolName string,
        // keeping the server's file name.
        String DestinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.SchoolName) + "/" + FileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Url));
        // Allowed over Wi-Fi and mobile data but not while roaming; listed in the system downloads
        // UI.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setDescription("File Downloading")
                .setTitle(getResources().getString(R.string.app_name))
                .setVisibleInDownloadsUi(true)
                .setDestinationUri(Uri.parse("file://" + DestinationPath));
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
