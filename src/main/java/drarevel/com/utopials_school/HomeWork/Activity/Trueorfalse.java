/*
 * Runs a timed true-or-false exam. onCreate sets the saved language and the toolbar, then SendReq
 * reads the exam from the launching Intent, turns its questions into TrueFalseModel rows shown
 * through TF_Controller, and starts a countdown of the exam's minutes. Pressing submit, or the
 * timer running out with answers chosen, builds one TFAnswerModel per selected answer and
 * Postanswers sends them as a JSON array with Volley. A "Done" reply opens ShowResult, which lists
 * the answers and totals the degrees. The static count flag blocks a second submit and is cleared
 * again when the post fails.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.app.AlertDialog;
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
import android.view.LayoutInflater;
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

import drarevel.com.utopials_school.HomeWork.Adapter.TF_Controller;
import drarevel.com.utopials_school.HomeWork.Adapter.adapter_Result_true_false;
import drarevel.com.utopials_school.HomeWork.Model.Chiceanswer;
import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.RightWrongModel;
import drarevel.com.utopials_school.HomeWork.Model.TFAnswerModel;
import drarevel.com.utopials_school.HomeWork.Model.TrueFalseModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Retrofit;

public class Trueorfalse extends AppCompatActivity {
    CountDownTimer countDownTimer;
    /**
     * Exam length in minutes, taken from the exam model in SendReq and turned into milliseconds
     * for the countdown.
     */
    public  static int time ;
    TextView TimeText,Exam_Title,Exam_Date;
   int counter;
    private RightWrongModel rightWrongModel;
    ArrayList<TrueFalseModel> arrayList;
    /**
     * Filled on submit or timeout, posted by Postanswers and read again by ShowResult, which
     * indexes it by question position.
     */
    ArrayList<TFAnswerModel>Answers;
  private   Retrofit retrofit;
   private MyAPI api;
    Locale locale;
   Button submit;
    Toolbar toolbar ;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    Intent intent ;
    String SubjectID;
    RequestQueue requestQueue ;
    TF_Controller trueFalsecontroller ;
    adapter_Result_true_false adapter_Result_true_false;
 // set to 1 once the answers have been submitted
 private static  int count=0;
 private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout is inflated with the chosen locale's
        // resources.
        loadLanguage();
        setContentView(R.layout.activity_trueorfalse);
        progressDialog=new ProgressDialog(Trueorfalse.this, R.style.Theme_AppCompat_DayNight_Dialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        // Reset on every creation because the flag is static and would otherwise carry over from
        // an earlier exam screen.
        count=0;
        sharedPreference = new SharedPreference(this);

        toolbar=findViewById(R.id.trueorfalsetoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.TrueorFalse));
        toolbar.setTitleTextColor(Color.WHITE);
        // The back arrow follows reading direction: left arrow for "en", right arrow for "ar"; any
        // other code keeps the toolbar's default icon.
        if(getLangCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (getLangCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timer is created in SendReq, which onCreate calls before any click can
                // arrive, so it exists here; cancelling stops onFinish from posting after leaving.
                countDownTimer.cancel();
                Intent i = new Intent(Trueorfalse.this, TfExams.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);

            }
        });
        TimeText=findViewById(R.id.examtime);
        Exam_Title=findViewById(R.id.examtitle);
        Exam_Date=findViewById(R.id.examdate);
        retrofit= RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        SendReq();
    }
    public void SendReq(){
        intent = getIntent();
        // The caller must put a RightWrongModel under the key "RightWrongModel"; its subject id
        // later becomes part of the post URL.
        rightWrongModel = (RightWrongModel) intent.getSerializableExtra("RightWrongModel");

            SubjectID = rightWrongModel.getSubjectId();
        arrayList = new ArrayList<>();
                 Exam_Title.setText(rightWrongModel.getTitle());
                 String deadline = rightWrongModel.getDeadlineForExamination();
             // Keeps only the text before the last "T", so a date-time value shows as its date
             // part; the deadline must contain a "T" or lastIndexOf gives -1 and substring throws.
             String deadlineDate = deadline.substring(0,deadline.lastIndexOf("T"));
                   Exam_Date.setText(deadlineDate);
                   Trueorfalse.time=rightWrongModel.getExameTime();
                    // Copies id, text, correct answer and degree of each question; the order of
                    // arrayList gives the index used to pair questions with selectedAnswers.
                    for (int i=0;i<rightWrongModel.getRightAndwrongExameBco().size();i++){
                        TrueFalseModel trueFalseModel=new TrueFalseModel();
                        trueFalseModel.setId(rightWrongModel.getRightAndwrongExameBco().get(i).getId());
                        trueFalseModel.setQuest_body(rightWrongModel.getRightAndwrongExameBco().get(i).getQuestions());
                        trueFalseModel.setQuest_answer(rightWrongModel.getRightAndwrongExameBco().get(i).getAnswer());
                        trueFalseModel.setDegree(rightWrongModel.getRightAndwrongExameBco().get(i).getDegree());
                        arrayList.add(trueFalseModel);
                    }
                    submit=findViewById(R.id.submit);
                    recyclerView = findViewById(R.id.tf_rec);
                    trueFalsecontroller = new TF_Controller(arrayList, Trueorfalse.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Trueorfalse.this, RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(trueFalsecontroller);
                    // بدء الcount down


                    long strt_time = Trueorfalse.time * 60 * 1000;
                    countDownTimer = new CountDownTimer(strt_time, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows remaining whole seconds, e.g. 125400 ms left displays "125".
                            TimeText.setText(String.valueOf(millisUntilFinished / 1000));

                        }

                        @Override
                        public void onFinish() {
                            TimeText.setText(R.string.finish);
                            // Only when at least one answer was chosen are answers posted and the
                            // timeout dialog shown; with none, the screen just reads "finish".
                            if (!trueFalsecontroller.selectedAnswers.isEmpty()) {
                                Answers = new ArrayList<>(arrayList.size());
                                // Answer i is paired with question i, and the loop runs over
                                // selectedAnswers, so the two lists must line up by position.
                                for (int i = 0; i < trueFalsecontroller.selectedAnswers.size(); i++) {
                                    TFAnswerModel tfAnswerModel = new TFAnswerModel();
                                    tfAnswerModel.setId(arrayList.get(i).getId());
                                    tfAnswerModel.setAnswer(trueFalsecontroller.selectedAnswers.get(i));
                                    // A question worth 2 scores 2 when the selection equals its
                                    // stored answer and 0 otherwise.
                                    if (trueFalsecontroller.selectedAnswers.get(i).equals(arrayList.get(i).getQuest_answer())) {
                                        tfAnswerModel.setDegree(arrayList.get(i).getDegree());
                                    }else {
                                        tfAnswerModel.setDegree(0);

                                    }
                                    Answers.add(tfAnswerModel);

                                  
                                }
                                Postanswers(Answers);
                                final Dialog dialog = new Dialog(Trueorfalse.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.timeout_dialog);
                                // Not cancelable, so its button, which returns to TfExams, is the
                                // only way out.
                                dialog.setCancelable(false);
                                Button aswer=dialog.findViewById(R.id.sendyouranswer);
                                aswer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(Trueorfalse.this, TfExams.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);

                                    }
                                });

                                dialog.show();



                            }


                        }
                    }.start();
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shown before the check because the submit path waits for the
                            // network; the other branch dismisses it at once.
                            progressDialog.show();
                            // Zero means nothing has been sent yet or the last post failed.
                            if (count==0) {
                                Answers = new ArrayList<>(arrayList.size());
                                for (int i = 0; i < trueFalsecontroller.selectedAnswers.size(); i++) {
                                    TFAnswerModel tfAnswerModel = new TFAnswerModel();
                                    tfAnswerModel.setId(arrayList.get(i).getId());
                                    tfAnswerModel.setAnswer(trueFalsecontroller.selectedAnswers.get(i));
                                    if (trueFalsecontroller.selectedAnswers.get(i).equals(arrayList.get(i).getQuest_answer())) {
                                        tfAnswerModel.setDegree(arrayList.get(i).getDegree());
                                    } else {
                                        tfAnswerModel.setDegree(0);

                                    }
                                    Answers.add(tfAnswerModel);
                                }
                                Postanswers(Answers);
                                // Stops onFinish from building and posting the answers a second
                                // time.
                                countDownTimer.cancel();
                                // Set as soon as the request is queued, not when it succeeds, so a
                                // second tap while the post is in flight only shows the "already
                                // sent" toast.
                                count=1;
                                }
                                else {
                                progressDialog.dismiss();
                                Toast.makeText(Trueorfalse.this, R.string.Your_answer_already_sent, Toast.LENGTH_SHORT).show();
                            }


                        }
                    });




    }
    public  void Postanswers(final ArrayList<TFAnswerModel>Answers)  {

            // The stored user id must be numeric text, since parseInt throws on anything else.
            final int Userid = Integer.parseInt(sharedPreference.getUserId());


        // The answers are built and sent only on API 19 (KitKat) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                JSONArray jsonArray=new JSONArray();

                for (int i=0;i<Answers.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    // Each answer becomes an object whose QuestionId, Answer and Degree are all
                    // sent as strings.
                    jsonObject.put("QuestionId", String.valueOf(Answers.get(i).getId()));
                    jsonObject.put("Answer",""+String.valueOf(Answers.get(i).getAnswer()));
                    jsonObject.put("Degree","" + String.valueOf(Answers.get(i).getDegree()) + "");

                    jsonArray.put(jsonObject);
                }



                // The path carries the user id, a fixed segment and SubjectID, in that order.
                String url = "http://exams-server.example/api/Exam/PostRightORwrongExame/" + Userid + "/" + 42 + "/" + SubjectID + "";
                // A new queue is made for each post; both listeners stop it after the single
                // reply.
                requestQueue = Volley.newRequestQueue(Trueorfalse.this);

                JsonArrayRequest objectRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                progressDialog.dismiss();
                                requestQueue.stop();
                                // The server replies with an array of objects holding a "Response"
                                // text; each one is toasted, and "Done" opens the result dialog
                                // only while the activity is not finishing, so no dialog is
                                // attached to a closing window.
                                for (int i=0;i<response.length();i++) {
                                    try {
                                        String s = ((JSONObject)response.get(i)).getString("Response");
                                        Toast.makeText(Trueorfalse.this, ""+s, Toast.LENGTH_SHORT).show();
                                        if(s.equals("Done") && !isFinishing()){
                                            ShowResult(arrayList, trueFalsecontroller.selectedAnswers);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                requestQueue.stop();
                                // Not sent: the answers may be sent again.
                                count=0;
                                // The message depends on the failure type: timeout, server error,
                                // or any other error.
                                if (error instanceof TimeoutError) {
                                    Toast.makeText(Trueorfalse.this, getResources().getString(R.string.time_out), Toast.LENGTH_LONG).show();
                                } else if (error instanceof ServerError) {
                                    Toast.makeText(Trueorfalse.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Trueorfalse.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                requestQueue.add(objectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(Trueorfalse.this, ""+e.toString(), Toast.LENGTH_SHORT).show();

            }

        }

        }
    /**
     * Applies the saved language code both as the process default locale and to this activity's
     * resource configuration.
     */
    private  void loadLanguage(){
        locale = new Locale(getLangCode());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration,getResources().getDisplayMetrics());


    }
    /**
     * Reads "key_lang" from the private "lang" preferences, falling back to "en" when none is
     * saved.
     */
    private String getLangCode(){
        SharedPreferences sharedPreferences = getSharedPreferences("lang",MODE_PRIVATE);
        return sharedPreferences.getString("key_lang","en");
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen; the timer is cancelled if it was created, and TfExams is
        // brought forward, reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
        super.onBackPressed();

        if(countDownTimer !=null){
            countDownTimer.cancel();


        }
        Intent i = new Intent(Trueorfalse.this, TfExams.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer must not post answers or show its dialog once the screen is gone.
        countDownTimer.cancel();
    }
    /**
     * Builds a result list from the questions, the selected answers and the scored Answers; the
     * ChoiceModel and Chiceanswer lists passed to the adapter are always empty here.
     */
    public void ShowResult(ArrayList<TrueFalseModel> TFQuest,ArrayList<String>TFAns) {
        ArrayList<Chiceanswer> chiceanswer = new ArrayList<>();
        // This local list hides the question field of the same name; only the empty list goes to
        // the adapter.
        ArrayList<ChoiceModel> arrayList=new ArrayList<>();
        adapter_Result_true_false = new adapter_Result_true_false(Trueorfalse.this,  TFQuest,arrayList, TFAns,Answers,chiceanswer);
        LayoutInflater layoutInflater = LayoutInflater.from(Trueorfalse.this);
        View view = layoutInflater.inflate(R.layout.show_result_true_false, null);

        AlertDialog.Builder alert= new AlertDialog.Builder(Trueorfalse.this);
        // set them over layout
        alert.setView(view);
        RecyclerView setRecycleResult = view.findViewById(R.id.RecycleResult);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Trueorfalse.this, RecyclerView.VERTICAL, false);
        setRecycleResult.setLayoutManager(layoutManager);
        setRecycleResult.setAdapter(adapter_Result_true_false);
        Button Ok = view.findViewById(R.id.Ok);
        TextView Grade = view.findViewById(R.id.TotalDegree);
        int sumAll=0;
        int sumdegree = 0;
        // sumAll adds every question's full degree and sumdegree the earned ones, indexing Answers
        // by question position, so it needs an entry per question. Three questions worth 2, 3 and
        // 5 with the first and third right show "7 From 10".
        for (int i=0;i<TFQuest.size();i++){
            sumAll+=TFQuest.get(i).getDegree();
            sumdegree+=Answers.get(i).getDegree();
        }
        Grade.setText(getResources().getString(R.string.total_degree)+" "+sumdegree+" "+"From"+" "+sumAll);
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Trueorfalse.this, TfExams.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);

            }
        });
        // Unlike the timeout dialog this one can be dismissed, but only Ok returns to TfExams.
        alert.create().show();

    }

    }
