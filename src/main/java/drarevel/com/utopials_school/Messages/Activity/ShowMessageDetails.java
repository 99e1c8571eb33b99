/*
 * Shows one received message with its reply thread and lets the user answer it, optionally with
 * one file or image attached. The launching intent carries a serialized MessageModel. Its fields
 * are copied into activity fields and shown in the header views and in a RecyclerView of replies.
 * On load, the message and each reply are reported as read through GET requests whose results are
 * ignored. Picking an attachment goes through a chooser dialog, a storage-permission check and a
 * file picker, and the picked file is Base64-encoded into AttachmentReplay. The send arrow then
 * posts the text, the attachment and its extension as JSON, while the message's own attachment can
 * be fetched with DownloadManager.
 */
package drarevel.com.utopials_school.Messages.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nbsp.materialfilepicker.MaterialFilePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.Messages.Adapter.ReplaysAdapter;
import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.Messages.Model.MessagedataItem;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

/**
 * Setup runs in the order onCreate, init, assign, onClick. Each step relies on views or objects
 * made by the one before, so listeners are attached only after the upload dialog's layout is
 * inflated.
 */
public class ShowMessageDetails extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarName,TextTeacherName,MessageContent,MessageDate,UploadFileText,AttachmentName,
    UploadImageText,FileNameChoose,ImageNameChoose;
    private ImageView UploadIcon,SendArrow,DownloadAttachment;
    private ProgressDialog progressDialog;
    private Dialog UploadTypeDialog;
    /**
     * Header values copied from the incoming MessageModel; Subject is also sent back as the
     * subject of the reply.
     */
    private String FromName,Date,Subject;
    private MessageModel messageModel;
    private SharedPreference sharedPreference;
    private EditText MessageReplay;
    /**
     * MessageId is the incoming message id as text, used for the read receipt and to thread the
     * reply. Extension is the text after the last dot of the most recently picked name and stays
     * null until something is picked.
     */
    private String MessageId,FileEncodeBase64,ImageEncodeBase64,Extension;
    /**
     * AttachmentReplay holds the Base64 of the picked file or image, with empty meaning nothing
     * attached. Attachment is the server path of the message's own attachment, shown on the card
     * and used to build the download URL.
     */
    private String Message="",MessageReplayStr="",AttachmentReplay="",Attachment="";
    private RequestQueue requestQueue;
    private RecyclerView ReplayRecycle;
    private ReplaysAdapter replaysAdapter;
    private List<MessagedataItem> replayContentList;
    private CardView AttachmentCard;
    private SharedLang sharedLang =new SharedLang(this);
    /**
     * Request codes given to the file picker so onActivityResult can tell image picks from file
     * picks. The permission requests use the separate literals 100, 200 and 500.
     */
    private int PICK_IMAGE_REQUEST = 1,PICK_FILE_REQUEST=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message_details);
        init();
    }

    /**
     * Looks up every view and builds the helpers first, because assign writes into these views and
     * dialog.
     */
    private void init(){
        TextTeacherName = findViewById(R.id.TextTeacherName);
        MessageContent = findViewById(R.id.MessageContent);
        MessageDate = findViewById(R.id.MessageDate);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName =findViewById(R.id.TextToolbar);
        UploadIcon = findViewById(R.id.UploadIcon);
        FileNameChoose = findViewById(R.id.FileNameChoose);
        ImageNameChoose = findViewById(R.id.ImageNameChoose);
        SendArrow = findViewById(R.id.SendArrow);
        AttachmentCard = findViewById(R.id.AttachmentCard);
        DownloadAttachment =findViewById(R.id.DownloadAttachment);
        AttachmentName = findViewById(R.id.AttachmentName);
        ReplayRecycle = findViewById(R.id.ReplayRecycle);
        sharedPreference = new SharedPreference(ShowMessageDetails.this);
        progressDialog = new ProgressDialog(this,getResources().getString(R.string.Waiting));
        UploadTypeDialog = new Dialog(ShowMessageDetails.this);
        MessageReplay = findViewById(R.id.MessageReplay);

        assign();
    }


    private void assign(){

        if(getIntent() != null){
          // The extras must hold a serializable MessageModel under the key "MessageModel"; every
          // later step reads the fields copied from it here.
          messageModel =(MessageModel) getIntent().getExtras().getSerializable("MessageModel");
              FromName = messageModel.getName();
              // Appending "" turns the id into the string form used in the read-receipt URL and in
              // the reply body.
              MessageId = messageModel.getId()+"";
              Attachment = messageModel.getAttachment1();
              Date = messageModel.getDate();
              Subject = messageModel.getSubject();
              Message = messageModel.getMessage1();
              replayContentList = messageModel.getMessagedata();
              Log.e("** MessageModel",""+messageModel.toString());
              toolbarName.setText(getResources().getString(R.string.Message));
            // Only the codes "en" and "ar" set icons; Arabic gets the mirrored arrows for
            // right-to-left reading, and any other code keeps the layout's defaults.
            if(sharedLang.getLangaugeCode().equals("en")) {
                toolbar.setNavigationIcon(R.drawable.left_arrow);
                SendArrow.setImageResource(R.drawable.send);
            }else if(sharedLang.getLangaugeCode().equals("ar")) {
                toolbar.setNavigationIcon(R.drawable.right_arrow);
                SendArrow.setImageResource(R.drawable.send_ar);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        Intent intent;
                        // A parent with no selected child returns to ParentMessage, while a parent
                        // with a child or any other user goes to StudentMessage. The same rule is
                        // repeated after a successful send and on back press.
                        if(sharedPreference.getUserType().equals("Parent") && sharedPreference.getChildId().isEmpty()) {
                            intent = new Intent(ShowMessageDetails.this, ParentMessage.class);
                        }
                        else{
                            intent = new Intent(ShowMessageDetails.this, StudentMessage.class);
                        }
                        startActivity(intent);
                }
            });
            // The card is hidden for null, for the literal text "null" and for an empty path.
            // Otherwise only the last path segment is shown, so "a/b/report.pdf" shows
            // "report.pdf". A path with no slash is shown whole, because lastIndexOf gives -1 and
            // adding 1 starts the substring at 0.
            if(Attachment != null && !Attachment.equals("null")){
                if(Attachment.isEmpty()){
                    AttachmentCard.setVisibility(View.GONE);
                }
                else{
                    AttachmentName.setText(Attachment.substring(Attachment.lastIndexOf('/') + 1,
                            Attachment.length()));
                }
            }
            else{
                AttachmentCard.setVisibility(View.GONE);
            }
            // The adapter shares the model's reply list directly; SetReplayRead below walks the
            // same list.
            replaysAdapter = new ReplaysAdapter(this,replayContentList);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            ReplayRecycle.setLayoutManager(llm);
            ReplayRecycle.setItemAnimator(new DefaultItemAnimator());
            ReplayRecycle.setAdapter(replaysAdapter);
            // Read receipts go out as soon as the screen opens. The two calls are independent, so
            // their order does not matter.
            SetReplayRead();
            SetMessageRead();

            SetData();
        }
        // Inflated outside the intent check because onClick attaches listeners to these two dialog
        // views unconditionally.
        UploadTypeDialog.setContentView(R.layout.upload_type_dialog);
        UploadImageText = UploadTypeDialog.findViewById(R.id.UploadImageText);
        UploadFileText = UploadTypeDialog.findViewById(R.id.UploadFileText);

        onClick();
    }

    private void onClick(){
        UploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseUploadTypeDialog();
            }
        });
        UploadFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permission is checked before the picker opens. When it is missing and no
                // rationale is due, it is requested with code 100, and onRequestPermissionsResult
                // opens the file chooser once it is granted. When a rationale is due, the tap does
                // nothing.
                if (ContextCompat.checkSelfPermission(ShowMessageDetails.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // No explanation needed, we can request the permission.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ShowMessageDetails.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(ShowMessageDetails.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                    }

                } else {
                    showFileChooser();
                }
            }
        });

        UploadImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the file option, but request code 200 resumes with the image
                // chooser.
                if (ContextCompat.checkSelfPermission(ShowMessageDetails.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // No explanation needed, we can request the permission.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ShowMessageDetails.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(ShowMessageDetails.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                200);
                    }

                } else {
                    showImageChooser();
                }
            }
        });
        SendArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before any validation; ReplayToMessage hides it on
                // every path: empty input, server reply and network error.
                progressDialog.Show();
                ReplayToMessage();
            }
        });

        AttachmentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the first two characters of the stored path and appends the rest to the
                // photo domain from preferences. The name shown on the card becomes the saved file
                // name.
                String url = sharedPreference.getPhotoDomain()+Attachment.substring(2);
                Download(url,AttachmentName.getText().toString());
            }
        } );

    }
    /**
     * Saves Url under FileName once storage permission is held. Without permission, it requests it
     * with code 500, and onRequestPermissionsResult rebuilds the same URL and calls this again.
     */
    private void Download(String Url,String FileName){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // No explanation needed, we can request the permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        500);
            }

        } else {
            String subPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/" + getResources().getString(R.string.SchoolName) ;
            String DestinationPath = subPath + "/" + FileName;
            Log.e("** Destination",DestinationPath);
            Uri uri = Uri.parse("file://" + DestinationPath);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


            Uri DownloadUri = Uri.parse(Url);
            DownloadManager.Request request = new DownloadManager.Request(DownloadUri);


            // Allows Wi-Fi or mobile data but not roaming, and keeps the entry visible in the
            // system downloads list.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setDescription("File Downloading")//Desc of file
                    .setTitle(getResources().getString(R.string.app_name))
                    .setVisibleInDownloadsUi(true)
                    .setDestinationUri(uri);
            // The returned id is only logged; nothing later matches the completion broadcast
            // against it.
            long downloadId = downloadManager.enqueue(request);
            // Each tap registers one receiver. It shows the toast on the first download-complete
            // broadcast it gets and then unregisters itself, so it does not stay registered after
            // that.
            BroadcastReceiver onComplete = new BroadcastReceiver() {

                @Override
                @SuppressLint("WrongConstant")
                public void onReceive(Context ctxt, Intent intent) {
                    Toast.makeText(ShowMessageDetails.this, getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    unregisterReceiver(this);
                }
            };

            // Registered after enqueue; the receiver reacts to the system's completion broadcast
            // rather than to a callback from this request.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            Log.e("** downloadId",downloadId+"");
        }
    }

    /**
     * Fills the header views from fields copied in assign; called after the adapter and the read
     * receipts are set up.
     */
    private void SetData(){
        TextTeacherName.setText(FromName);
        MessageContent.setText(Message);
        MessageDate.setText(Date);
    }

    /**
     * Posts the reply as JSON. The body depends on the stored user type and on whether a child is
     * selected, and success sends the user back to the message list.
     */
    private void ReplayToMessage(){
        MessageReplayStr = MessageReplay.getText().toString();
        // A reply needs either text or an attachment. Because getStringFile returns "" on a read
        // failure, a failed encode with no text is rejected here too.
        if(MessageReplayStr.isEmpty() && AttachmentReplay.isEmpty() ){
            progressDialog.Hide();
            Toast.makeText(this,getResources().getText(R.string.pleaseEnterMess),Toast.LENGTH_SHORT).show();
        }
        else {
            // A new Volley queue is created for every send instead of reusing the requestQueue
            // field.
            RequestQueue queue = Volley.newRequestQueue(this);
            JSONObject jsonObject = new JSONObject();
            try {
                // Three body shapes are built: a parent without a child, a parent with a child
                // (which adds StudentId) and a student. The student shape matches the first one.
                if (sharedPreference.getUserType().equals("Parent")) {
                    if(sharedPreference.getChildId().isEmpty() ) {
                        String FromId = sharedPreference.getUserId();

                        jsonObject.put("SchoolId", "42");
                        jsonObject.put("Subject", Subject);
                        jsonObject.put("Message", MessageReplayStr);
                        jsonObject.put("From", FromId);
                        jsonObject.put("MessageId", MessageId);
                        jsonObject.put("Attachment", AttachmentReplay);
                        // With org.json, putting a null value removes the key, so ContentType is
                        // left out when nothing has been picked and Extension is still null.
                        jsonObject.put("ContentType", Extension);
                    }
                    else {
                        String FromId = sharedPreference.getUserId();
                        String StudentId = sharedPreference.getChildId();

                        jsonObject.put("SchoolId", "42");
                        jsonObject.put("Subject", Subject);
                        jsonObject.put("Message", MessageReplayStr);
                        jsonObject.put("From", FromId);
                        jsonObject.put("MessageId", MessageId);
                        // StudentId is only sent when a parent is acting for a selected child.
                        jsonObject.put("StudentId", StudentId);
                        jsonObject.put("Attachment", AttachmentReplay);
                        jsonObject.put("ContentType", Extension);
                    }
                }
                else if (sharedPreference.getUserType().equals("Student")){
                    String FromId = sharedPreference.getUserId();
                    jsonObject.put("SchoolId", "42");
                    jsonObject.put("Subject", Subject);
                    jsonObject.put("Message", MessageReplayStr);
                    jsonObject.put("From", FromId);
                    jsonObject.put("MessageId", MessageId);
                    jsonObject.put("Attachment", AttachmentReplay);
                    jsonObject.put("ContentType", Extension);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://api.school.example/SchoolSevices/api/SendMessage", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.Hide();
                            Log.e("** Response",response.toString());
                            try {
                                // Success is read from RequestStatus 200 in the body, not from the
                                // HTTP status. Other values show the server's "Response" text, and
                                // a missing key throws a JSONException that is only logged, after
                                // the dialog is already hidden.
                                if (response.getInt("RequestStatus") == 200) {
                                    Toast.makeText(ShowMessageDetails.this,getResources().getString(R.string.messageSent),Toast.LENGTH_SHORT).show();
                                    // Uses the same target rule as the toolbar arrow; the typed
                                    // reply and the attachment are not cleared because the screen
                                    // is left.
                                    Intent intent = new Intent(ShowMessageDetails.this,sharedPreference.getUserType().equals("Parent") && sharedPreference.getChildId().isEmpty() ? ParentMessage.class : StudentMessage.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ShowMessageDetails.this, response.getString("Response"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error only the dialog is hidden, with no message shown;
                    // the typed text and the picked attachment stay for another try.
                    progressDialog.Hide();
                }
            });
            // Sets a 50000 ms timeout and no backoff. Volley retries only while the retry count
            // stays at or below the maximum, and 0 is never at or below -1, so the first failure
            // is final.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000, -1, 0.0f));
            queue.add(jsonObjectRequest);
        }
    }

    private void showChooseUploadTypeDialog() {
        UploadTypeDialog.show();
    }

    private void showImageChooser() {
        // The upload-type dialog is hidden before the picker starts, so it is not left open behind
        // the picker.
        UploadTypeDialog.hide();
        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_IMAGE_REQUEST)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns the chosen path in the "result_file_path" extra; only RESULT_OK
        // results with one of the two pick codes are handled.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // Hiding the upload icon means the dialog cannot be reopened from it, so each visit to
            // this screen allows one pick.
            UploadIcon.setVisibility(View.GONE);
            File file = new File(data.getStringExtra("result_file_path"));
            String myPath = file.getAbsolutePath();
            String FileName= myPath.substring(myPath.lastIndexOf("/") + 1,myPath.length());
            ImageEncodeBase64 = getStringFile(file);
            // The encoded image becomes the reply attachment, replacing any earlier pick.
            AttachmentReplay = ImageEncodeBase64;
            ImageNameChoose.setVisibility(View.VISIBLE);
            // Takes the text after the last dot, so "photo.jpg" gives "jpg". A name with no dot
            // gives the whole name, because lastIndexOf returns -1 and adding 1 starts at 0.
            Extension  = FileName.substring(FileName.lastIndexOf('.') + 1);
            ImageNameChoose.setText(FileName);
            Log.e("** Extension",Extension);

        }

        else if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK) {
            UploadIcon.setVisibility(View.GONE);
            File file = new File(data.getStringExtra("result_file_path"));
            String myPath = file.getAbsolutePath();
            String FileName= myPath.substring(myPath.lastIndexOf("/") + 1,myPath.length());
            Log.e("** File",""+FileName);
            FileEncodeBase64 = getStringFile(file);
            // Both pick branches write the same AttachmentReplay and Extension, so whichever pick
            // came last decides what is sent.
            AttachmentReplay = FileEncodeBase64;
            FileNameChoose.setVisibility(View.VISIBLE);
            Extension  = FileName.substring(FileName.lastIndexOf('.') + 1);
            FileNameChoose.setText(FileName);
            Log.e("** FileBae64",FileEncodeBase64);
            Log.e("** Extension",Extension);

        }
    }

    private void showFileChooser() {
        UploadTypeDialog.hide();
        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_FILE_REQUEST)
                .start();
    }

    /**
     * Reads the file in 10240-byte chunks and streams them through a Base64OutputStream with the
     * DEFAULT flags, which wrap the output into lines. Returns "" when the file is missing or
     * unreadable.
     */
    public String getStringFile(File f) {
String base64 = "";
        try (InputStream inputStream = new FileInputStream(f.getAbsolutePath())) {

            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            // Closing before toString flushes the last partial group and its padding into output;
            // reading output earlier could lose the tail.
            output64.close();


         base64 = output.toString();

        } catch (FileNotFoundException e1) {
            Log.e("** Exception",e1.getMessage());
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return base64;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // An empty result array, as from a cancelled request, or a denial ends here and does not
        // resume the action.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            return;
        // Resumes the action that asked for permission: 100 for the file chooser, 200 for the
        // image chooser and 500 for the attachment download.
        switch (requestCode) {
            case 100: {
                showFileChooser();
                break;
            }
            case 200: {
                showImageChooser();
                break;
            }
            case 500: {
                // Rebuilds the download URL with the same substring(2) rule used by the card's
                // click listener.
                Download(sharedPreference.getPhotoDomain()+Attachment.substring(2),AttachmentName.getText().toString());
                break;
            }
        }
    }

    /**
     * Sends one GET per reply to mark it read, using the reply's id in the path. Responses and
     * errors are ignored, and each request gets its own new queue.
     */
    private void SetReplayRead(){
        for(int i = 0 ;i<replayContentList.size();i++) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String URL = "https://api.school.example/api/lastmessages/readcomment/SchoolKey/42/comentid/"+replayContentList.get(i).getReplayId();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Sends one GET marking the incoming message read by MessageId; the outcome is ignored.
     */
    private void SetMessageRead(){
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String URL = "https://api.school.example//api/lastmessages/readmessage/SchoolKey/42/messageID/"+MessageId;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity first, then the message list chosen by the same
        // parent-or-student rule is started.
        super.onBackPressed();

        Intent intent;
        if(sharedPreference.getUserType().equals("Parent") && sharedPreference.getChildId().isEmpty()) {
            intent = new Intent(ShowMessageDetails.this, ParentMessage.class);
        }
        else{
            intent = new Intent(ShowMessageDetails.this, StudentMessage.class);
        }
        startActivity(intent);
    }
}
