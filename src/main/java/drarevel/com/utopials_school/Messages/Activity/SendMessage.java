/*
 * Collects a subject and a message body, posts them with Volley as a JSON object to a fixed
 * SendMessage endpoint, and returns to the messages screen when the server reports success. The
 * recipient's id and name arrive as the TeacherId and TeacherName extras, read once in onCreate,
 * and the sender comes from SharedPreference. Both the toolbar arrow and a successful send go
 * through BackToMessages. The progress dialog is shown only after the input check passes, and both
 * Volley callbacks hide it.
 */
package drarevel.com.utopials_school.Messages.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

/**
 * A new message to the teacher or administrator of the extras "TeacherId" and "TeacherName".
 */
public class SendMessage extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarName, TeacherName;
    private EditText SubjectText, MessageText;
    /**
     * Sent as the To value; if the extra is missing it is null, and JSONObject.put with a null
     * value removes the key instead of adding it.
     */
    private String TeacherId;
    private SharedPreference sharedPreference;
    private ProgressDialog progressDialog;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        TeacherName = findViewById(R.id.TeacherName);
        SubjectText = findViewById(R.id.SubjectText);
        MessageText = findViewById(R.id.MessageText);
        sharedPreference = new SharedPreference(this);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));

        TeacherId = getIntent().getStringExtra("TeacherId");
        // A missing TeacherName extra shows as "null" after the prefix, because string
        // concatenation prints null that way.
        TeacherName.setText(getResources().getString(R.string.to) + " " + getIntent().getStringExtra("TeacherName"));
        toolbarName.setText(getResources().getString(R.string.Message));
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackToMessages();
            }
        });
        findViewById(R.id.SendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send();
            }
        });
    }

    /** The messages screen the user came from: ParentMessage for a parent, else StudentMessage. */
    private void BackToMessages() {
        // Starts a new instance each time without finishing this activity, so SendMessage stays
        // below it on the back stack.
        startActivity(new Intent(this, sharedPreference.getUserType().equals("Parent") ? ParentMessage.class : StudentMessage.class));
    }

    private void Send() {
        String Subject = SubjectText.getText().toString(), Message = MessageText.getText().toString();
        // Either field empty stops here with a toast, before the dialog is shown; text made only
        // of spaces counts as filled.
        if (Subject.isEmpty() || Message.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.Show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SchoolId", "42");
            jsonObject.put("Subject", Subject);
            jsonObject.put("Message", Message);
            jsonObject.put("From", sharedPreference.getUserId());
            jsonObject.put("To", TeacherId);
            // StudentId is added only for a parent user and carries the stored child id.
            if (sharedPreference.getUserType().equals("Parent"))
                jsonObject.put("StudentId", sharedPreference.getChildId());
        } catch (JSONException e) {
            // put with a non-null key and string values does not throw here, so this catch only
            // logs.
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "http://api.school.example/SchoolSevices/api/SendMessage", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.Hide();
                        try {
                            // Success is judged by the RequestStatus field in the body, not by the
                            // HTTP status: 200 shows messageSent and leaves, and any other value
                            // shows the server's Response text. A body lacking either key throws
                            // JSONException, which is only logged, so the screen stays as it is.
                            if (response.getInt("RequestStatus") == 200) {
                                Toast.makeText(SendMessage.this, getResources().getString(R.string.messageSent), Toast.LENGTH_SHORT).show();
                                BackToMessages();
                            } else {
                                Toast.makeText(SendMessage.this, response.getString("Response"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.Hide();
                // Volley's ServerError, raised for an error HTTP status, gets err_try; every other
                // VolleyError, such as no connection or a timeout, is shown as time_out.
                if (error instanceof ServerError) {
                    Toast.makeText(SendMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SendMessage.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A new request queue, with its own dispatcher threads, is created for every send.
        Volley.newRequestQueue(this).add(request);
    }
}
