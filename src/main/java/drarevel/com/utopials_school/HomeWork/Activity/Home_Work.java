/*
 * Runs a timed written exam handed over in the launching intent and posts the chosen answers to
 * the server. onCreate applies the stored language and builds the toolbar. GethomeWrok then reads
 * the ArticleExamModel extra, fills the title, date and question list, wires the submit button and
 * starts a countdown for the exam's minutes. The submit button and the timer's onFinish both pair
 * each selected answer with the question at the same index and hand the list to Postanswers, which
 * POSTs it as JSON and returns to Articles_Exams when a reply element says "Done". The static
 * count flag blocks a second manual submission and is cleared again when the request fails.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.HomeWork.Adapter.HomeWork_Recycler;
import drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model.ArticleExamModel;
import drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model.WhquestionBcoItem;
import drarevel.com.utopials_school.HomeWork.Model.Article_Moldel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.SharedPreference;

public class Home_Work extends AppCompatActivity {
    /**
     * Subject id taken from the exam model; Postanswers uses it as the last segment of the request
     * path.
     */
    String SubjectID;
    /**
     * Created and started at the end of GethomeWrok. The toolbar, back key, submit button and
     * onDestroy all cancel it, so they rely on GethomeWrok having run.
     */
    CountDownTimer countDownTimer;
    HomeWork_Recycler homeWorkRecycler;
    ArticleExamModel articleExamModel;
    Button submit;
    /**
     * Rebuilt from scratch on each submit or timeout, one entry per selected answer.
     */
    ArrayList<Article_Moldel> Answers;
    // Set once answers have been sent, to block a second submission
    private static int count = 0;
    TextView TimeText, Exam_Title, Exam_Date;
    /**
     * Exam length in minutes, copied from the model and turned into milliseconds for the timer.
     */
    public static int time;
    RequestQueue requestQueue;
    Toolbar toolbar;
    private SharedPreference sharedPreference;
    ProgressDialog progressDialog;
    Intent intent;
    RecyclerView recyclerView;
    Locale locale;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadLanguage();
        setContentView(R.layout.activity_home__work);
        // Shown when submit is tapped and dismissed by either request callback or by the
        // already-sent branch.
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        count = 0;
        toolbar = findViewById(R.id.homeworktoolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.Articles));
        toolbar.setTitleTextColor(Color.WHITE);
        sharedPreference = new SharedPreference(this);
        // Only "en" and "ar" pick a navigation icon; any other stored code sets none.
        if (getLangCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);

        } else if (getLangCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the timer first keeps its onFinish from posting answers after the user
                // has left.
                countDownTimer.cancel();

                Intent intent = new Intent(Home_Work.this, Articles_Exams.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        TimeText = findViewById(R.id.examtime);
        Exam_Title = findViewById(R.id.examtitle);
        Exam_Date = findViewById(R.id.examdate);
        // Runs last because it writes into the three text views found just above.
        GethomeWrok();
    }

    public void GethomeWrok() {
        // The launching intent must carry a serializable "ArticleExamModel" extra; without it
        // articleExamModel is null and the first setText call throws.
        intent = getIntent();
        String title = intent.getStringExtra("ex_title");
        int userId = Integer.parseInt(sharedPreference.getUserId());
        articleExamModel = (ArticleExamModel) intent.getSerializableExtra("ArticleExamModel");
        Exam_Title.setText(articleExamModel.getTitle());
        String ex_date = articleExamModel.getRecevedate();
        // Keeps the text before the last "T", so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd"; a
        // value with no "T" gives index -1 and substring throws.
        String modifiedDate = ex_date.substring(0, ex_date.lastIndexOf("T"));
        Exam_Date.setText(modifiedDate);
        SubjectID = articleExamModel.getSubjectId();
        time = articleExamModel.getExameTime();
        submit = findViewById(R.id.submitar);

        recyclerView = findViewById(R.id.hw_rec);
        // The adapter holds selectedAnswers, which the submit button and the timer's onFinish both
        // read.
        homeWorkRecycler = new HomeWork_Recycler((ArrayList<WhquestionBcoItem>) articleExamModel.getWhquestionBco(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(homeWorkRecycler);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the count check; the else branch dismisses it again.
                progressDialog.show();

                // count is static; onCreate resets it, so each exam opened can be sent once.
                if (count == 0) {
                    Answers = new ArrayList<>();
                    // Answer i is paired with question i, so selectedAnswers must follow question
                    // order and be no longer than the question list, or get(i) throws.
                    for (int i = 0; i < homeWorkRecycler.selectedAnswers.size(); i++) {
                        Article_Moldel article_moldel = new Article_Moldel();
                        article_moldel.setId(articleExamModel.getWhquestionBco().get(i).getId() + "");
                        article_moldel.setAnswer(homeWorkRecycler.selectedAnswers.get(i));
                        Answers.add(article_moldel);
                    }


                    Postanswers(Answers);
                    // With the timer stopped, onFinish cannot post a second time after a manual
                    // submit.
                    countDownTimer.cancel();
                    // Set as soon as the request is queued, before any reply arrives; the error
                    // callback puts it back to 0.
                    count = 1;
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Home_Work.this, R.string.Your_answer_already_sent, Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Converts minutes to milliseconds, e.g. 30 gives 30 * 60 * 1000 = 1,800,000. The product
        // is computed in int, so it is exact up to 35791 minutes.
        long total_time = time * 60 * 1000;
        countDownTimer = new CountDownTimer(total_time, 1000) {
            @Override
            public void onTick(long l) {
                // Shows whole seconds left, e.g. 125000 ms remaining displays "125".
                TimeText.setText(String.valueOf(l / 1000));

            }

            @Override
            public void onFinish() {
                TimeText.setText(R.string.finish);
                // When no answer was chosen, nothing is sent and no dialog appears; only the
                // finish text is shown.
                if (!homeWorkRecycler.selectedAnswers.isEmpty()) {

                    Answers = new ArrayList<>();
                    for (int i = 0; i < homeWorkRecycler.selectedAnswers.size(); i++) {
                        Article_Moldel article_moldel = new Article_Moldel();
                        article_moldel.setId(articleExamModel.getWhquestionBco().get(i).getId() + "");
                        article_moldel.setAnswer(homeWorkRecycler.selectedAnswers.get(i));
                        Answers.add(article_moldel);
                    }


                    // This path neither checks nor sets count; it relies on a manual submit having
                    // already cancelled the timer.
                    Postanswers(Answers);


                    final Dialog dialog = new Dialog(Home_Work.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.timeout_dialog);
                    // Not cancelable, so the user leaves through its button, which reopens
                    // Articles_Exams.
                    dialog.setCancelable(false);
                    Button btn = dialog.findViewById(R.id.sendyouranswer);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Home_Work.this, Articles_Exams.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
                    dialog.show();

                }
            }
        }.start();
    }

    /**
     * Builds a JSON array of {"QuestionId", "Answer"} objects, both as strings, and POSTs it with
     * Volley. Below KitKat the method does nothing.
     */
    public void Postanswers(final ArrayList<Article_Moldel> arrayList) {
        // parseInt throws NumberFormatException if the stored user id is not numeric.
        int userId = Integer.parseInt(sharedPreference.getUserId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                JSONArray json = new JSONArray();
                for (int i = 0; i < arrayList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("QuestionId", String.valueOf(arrayList.get(i).getId()));
                    obj.put("Answer", String.valueOf(arrayList.get(i).getAnswer()));
                    json.put(obj);
                }
                // A new request queue is created on every call and stopped once it is answered.
                requestQueue = Volley.newRequestQueue(this);
                // The path carries the user id, a fixed 42 segment and the subject id.
                String path = "api/Exam/whquestionExame/" + userId + "/42/" + SubjectID;

                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, "http://api.schoolportal.example/" + path,
                        json, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        requestQueue.stop();
                        // Each element's "Response" text is toasted, and an element whose text is
                        // "Done" returns to Articles_Exams. An element without that key throws
                        // JSONException, which is caught inside the loop so the rest are still
                        // read.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = (JSONObject) response.get(i);
                                String message = object.getString("Response");
                                Toast.makeText(Home_Work.this, message + "", Toast.LENGTH_SHORT).show();
                                if (message.equals("Done")) {
                                    Intent intent = new Intent(Home_Work.this, Articles_Exams.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        requestQueue.stop();
                        // Not sent: the answers may be sent again.
                        count = 0;
                        // Uses an exact class comparison, so subclasses of these errors get the
                        // generic message.
                        if (error.getClass().equals(TimeoutError.class)) {
                            Toast.makeText(Home_Work.this, getResources().getString(R.string.time_out), Toast.LENGTH_LONG).show();
                        } else if (error.getClass().equals(ServerError.class)) {
                            Toast.makeText(Home_Work.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Home_Work.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }


                    }
                });

                requestQueue.add(jsonArrayRequest);
            } catch (JSONException e) {
                // Thrown while building the array; the exception text is shown in a toast and no
                // request is queued.
                e.printStackTrace();
                Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Sets the default locale and resource configuration from the stored code. It runs before
     * setContentView, so the layout inflates with the chosen language's strings.
     */
    private void loadLanguage() {
        locale = new Locale(getLangCode());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

    }

    private String getLangCode() {
        SharedPreferences prefs = getSharedPreferences("lang", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved.
        return prefs.getString("key_lang", "en");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; the timer is then stopped and the exam list
        // reopened.
        super.onBackPressed();
        countDownTimer.cancel();

        Intent intent = new Intent(this, Articles_Exams.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer must not post answers or show its dialog once the screen is gone.
        countDownTimer.cancel();
    }

}
