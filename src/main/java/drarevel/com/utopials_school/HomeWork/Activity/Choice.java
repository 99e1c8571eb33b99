/*
 * Runs a timed multiple-choice exam. It reads a MultiChoiceModel from the launching intent, copies
 * its questions into ChoiceModel rows shown through choicecontroller, and starts a countdown sized
 * from the exam time. When the user presses save or the timer runs out, each selection in the
 * adapter's selectedAnswers is paired by index with its question and scored, and the result is
 * posted to the server with Volley. A "Done" reply opens a dialog with per-question results and
 * the total degree. The fields arrayList, choosed and mylist are shared between these steps and
 * must be filled in that order before ShowResult reads them.
 */
package drarevel.com.utopials_school.HomeWork.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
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

import drarevel.com.utopials_school.HomeWork.Adapter.adapter_Result_true_false;
import drarevel.com.utopials_school.HomeWork.Adapter.choicecontroller;
import drarevel.com.utopials_school.HomeWork.Model.Chiceanswer;
import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.MultiChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.TFAnswerModel;
import drarevel.com.utopials_school.HomeWork.Model.TrueFalseModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Retrofit;

public class Choice extends AppCompatActivity {

    /**
     * Questions in the order they were received; index i here must line up with index i of the
     * adapter's selectedAnswers, of choosed and of mylist.
     */
    ArrayList<ChoiceModel> arrayList;
    RecyclerView recyclerView;
    Locale locale;
    Button save;
    choicecontroller choice_controller;
    CountDownTimer countDownTimer;
    TextView Exam_Date, Exam_Title, TimeText;
    /**
     * Exam length in minutes, copied from the model in getquest; the timer converts it to
     * milliseconds.
     */
    public static int time;
    private Retrofit retrofit;
    private MyAPI api;
    private MultiChoiceModel multiChoiceModel;
    /**
     * Filled by the save button or the timer's onFinish, then read later by ShowResult once the
     * server answers "Done".
     */
    ArrayList<String> choosed;
    ArrayList<Chiceanswer> mylist;
    Toolbar toolbar;
    Intent intent;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    private SharedPreference sharedPreference;
    String x = "";
    String SubjectID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the layout and the strings inflate in the stored
        // language.
        loadLanguage();

        setContentView(R.layout.activity_choice);
        toolbar = findViewById(R.id.choicetoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.choice));
        toolbar.setTitleTextColor(Color.WHITE);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        sharedPreference = new SharedPreference(this);



        // The back icon follows reading direction: left arrow for "en", right arrow for "ar"; any
        // other code keeps the toolbar's default icon.
        if (getLangCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (getLangCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the timer so its onFinish cannot submit answers after the user has left
                // the exam.
                countDownTimer.cancel();

                Intent intent = new Intent(Choice.this, Multichoiceexams.class);
                // With these flags an existing Multichoiceexams instance is reused and the
                // activities above it are removed, instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        TimeText = findViewById(R.id.examtime);
        Exam_Title = findViewById(R.id.examtitle);
        Exam_Date = findViewById(R.id.examdate);
        arrayList = new ArrayList<>();
        retrofit=RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        // Needs the three TextViews and the empty arrayList set just above, because it writes to
        // both.
        getquest();
    }

    public void getquest() {
        //this Method reads the exam data passed in the intent
        multiChoiceModel = (MultiChoiceModel) getIntent().getSerializableExtra("choiceModel");
        // The caller must put a MultiChoiceModel under "choiceModel"; SubjectID taken here becomes
        // the last segment of the submit path.
        SubjectID = multiChoiceModel.getSubjectId();
        Exam_Title.setText(multiChoiceModel.getTitle());
        Exam_Date.setText(multiChoiceModel.getDeadlineForExamination());
        TimeText.setText(multiChoiceModel.getExameTime() + "");
        time = multiChoiceModel.getExameTime();
        // Copies each question with its correct answer, four choices and degree into a
        // ChoiceModel, keeping the server's order.
        for (int i = 0; i < multiChoiceModel.getMultichoic().size(); i++) {
            ChoiceModel choiceModel = new ChoiceModel();
            choiceModel.setId(multiChoiceModel.getMultichoic().get(i).getId());
            choiceModel.setQuest_body(multiChoiceModel.getMultichoic().get(i).getQuestions());
            choiceModel.setQuest_answer(multiChoiceModel.getMultichoic().get(i).getAnswer());
            choiceModel.setChoice1(multiChoiceModel.getMultichoic().get(i).getFirstChoice());
            choiceModel.setChoice2(multiChoiceModel.getMultichoic().get(i).getSecoundChoice());
            choiceModel.setChoice3(multiChoiceModel.getMultichoic().get(i).getThirdChoice());
            choiceModel.setChoice4(multiChoiceModel.getMultichoic().get(i).getFourthChoice());
            choiceModel.setDegree(multiChoiceModel.getMultichoic().get(i).getDegree());
            arrayList.add(choiceModel);
        }
        // Example: an exam time of 30 gives 30 × 60 × 1000 = 1,800,000 ms, counted down in 1000 ms
        // ticks.
        long sum = time * 60 * 1000;
        countDownTimer = new CountDownTimer(sum, 1000) {
            @Override
            public void onTick(long l) {
                // Shows whole seconds left; for example, 90,500 ms remaining displays 90.
                TimeText.setText(String.valueOf(l / 1000));
            }

            @Override
            public void onFinish() {
                TimeText.setText(R.string.finish);
                // Time-out submits automatically, using the same copy-and-grade steps as the save
                // button.
                mylist = new ArrayList<>(arrayList.size());
                choosed = new ArrayList<>(arrayList.size());
                String all = "";

                for (int i = 0; i < choice_controller.selectedAnswers.size(); i++) {
                    all += " " + choice_controller.selectedAnswers.get(i);
                    choosed.add(choice_controller.selectedAnswers.get(i));
                }
                // Grades by position: if the stored correct answer equals the selection, the
                // question keeps its degree, otherwise it gets 0. For example, answer "B" with
                // degree 5 scores 5 when "B" is chosen and 0 when "C" is chosen. The selected text
                // is kept in both cases.
                for (int i = 0; i < choosed.size(); i++) {

                    if (arrayList.get(i).getQuest_answer().equals(choosed.get(i))) {
                        Chiceanswer chiceanswer = new Chiceanswer();
                        chiceanswer.setId(arrayList.get(i).getId());
                        chiceanswer.setDegree(arrayList.get(i).getDegree());
                        chiceanswer.setAnswer(choosed.get(i));
                        mylist.add(chiceanswer);
                    } else {
                        Chiceanswer chiceanswer = new Chiceanswer();
                        chiceanswer.setId(arrayList.get(i).getId());
                        chiceanswer.setDegree(0);
                        chiceanswer.setAnswer(choosed.get(i));
                        mylist.add(chiceanswer);
                    }

                }
                // The list screen is opened right after the request is queued, without waiting for
                // the server's reply.
                sendanswers(mylist);
                Intent intent = new Intent(Choice.this, Multichoiceexams.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }.start();
        save = findViewById(R.id.savechoice);

        recyclerView = findViewById(R.id.choice_rec);

        // Built after the timer starts, but timer callbacks are delivered through the main
        // thread's message queue after this method returns, so onFinish always finds
        // choice_controller set.
        choice_controller = new choicecontroller(arrayList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(choice_controller);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden again by whichever sendanswers callback runs.
                progressDialog.Show();

                mylist = new ArrayList<>(arrayList.size());
                choosed = new ArrayList<>(arrayList.size());
                String all = "";

                for (int i = 0; i < choice_controller.selectedAnswers.size(); i++) {
                    all += " " + choice_controller.selectedAnswers.get(i);
                    choosed.add(choice_controller.selectedAnswers.get(i));
                }
                for (int i = 0; i < choosed.size(); i++) {

                    if (arrayList.get(i).getQuest_answer().equals(choosed.get(i))) {
                        Chiceanswer chiceanswer = new Chiceanswer();
                        chiceanswer.setId(arrayList.get(i).getId());
                        chiceanswer.setDegree(arrayList.get(i).getDegree());
                        chiceanswer.setAnswer(choosed.get(i));
                        mylist.add(chiceanswer);
                    } else {
                        Chiceanswer chiceanswer = new Chiceanswer();
                        chiceanswer.setId(arrayList.get(i).getId());
                        chiceanswer.setDegree(0);
                        chiceanswer.setAnswer(choosed.get(i));
                        mylist.add(chiceanswer);
                    }

                }
                sendanswers(mylist);
                // Cancelled after submitting so the timer's onFinish cannot submit a second time.
                countDownTimer.cancel();
            }
        });
    }


    private void loadLanguage() {
        locale = new Locale(getLangCode());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Reads "key_lang" from the private "lang" preferences and falls back to "en" when nothing is
     * stored.
     */
    private String getLangCode() {
        final SharedPreferences sharedPreferences = getSharedPreferences("lang", MODE_PRIVATE);
        return sharedPreferences.getString("key_lang", "en");
    }

    public void sendanswers( ArrayList<Chiceanswer> mylist)
    {
        // A new queue is made for every submit and is stopped again in both the success and the
        // error callback.
        requestQueue = Volley.newRequestQueue(getBaseContext());
        // Throws NumberFormatException if the stored user id is not numeric, before any request is
        // sent.
        int student_id= Integer.parseInt(sharedPreference.getUserId());
        // The body is an array of {QuestionId, Answer} objects; the computed degree is not sent,
        // and an entry whose put fails is left out.
        JSONArray array=new JSONArray();
        for(int i=0;i<mylist.size();i++)
        {
            JSONObject object=new JSONObject();
            try {
                object.put("QuestionId",mylist.get(i).getId());
                object.put("Answer",mylist.get(i).getAnswer());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The path is built from the student id, a fixed number and SubjectID.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST,
                "http://exams-server.example/api/Exam/PostMultihoiceExameANSER/"+student_id+"/"+42+"/"+SubjectID,
                array, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                progressDialog.Hide();
                requestQueue.stop();
                try {
                   // Only the "Response" field of the first element is read. The result dialog
                   // opens only on "Done" and only while the activity is not finishing.
                   String message = response.getJSONObject(0).getString("Response");
                   Toast.makeText(Choice.this, ""+message, Toast.LENGTH_SHORT).show();
                   if(message.equals("Done") && !isFinishing()) {
                       ShowResult();
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.Hide();
                requestQueue.stop();
                // Picks the message from the error type: timeout, server error, or anything else.
                if (error instanceof TimeoutError) {
                    Toast.makeText(Choice.this, getResources().getString(R.string.time_out), Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Choice.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Choice.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }

            }
        });

        requestQueue.add(jsonArrayRequest);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so the timer cannot fire on a
        // closed screen.
        countDownTimer.cancel();
        Intent intent = new Intent(Choice.this, Multichoiceexams.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer must not send answers or open the list once the screen is gone.
        countDownTimer.cancel();
    }
    private adapter_Result_true_false adapter_Result_true_false;

    /**
     * Builds a dialog that lists each question with the student's choice through
     * adapter_Result_true_false, then shows the total score. Two of the lists it passes are empty.
     */
    public void ShowResult(){
        ArrayList<TrueFalseModel> trueFalseModelArrayList=new ArrayList<>();
        ArrayList<TFAnswerModel> tfAnswerModelArrayList=new ArrayList<>();
        adapter_Result_true_false=new adapter_Result_true_false(Choice.this,trueFalseModelArrayList,arrayList
                ,choosed,tfAnswerModelArrayList,mylist);
        LayoutInflater inflater=LayoutInflater.from(this);
        View view=inflater.inflate(R.layout.show_result_true_false,null);
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setView(view);


        RecyclerView recycle_result=view.findViewById(R.id.RecycleResult);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(Choice.this,LinearLayoutManager.VERTICAL,false);
        recycle_result.setLayoutManager(layoutManager);
        recycle_result.setAdapter(adapter_Result_true_false);
        Button ok_btn=view.findViewById(R.id.Ok);
        TextView total_degree=view.findViewById(R.id.TotalDegree);
        int full_degree=0;
        int student_degree=0;
        // Full degree adds every question's degree; student degree adds the scored degree at the
        // same index. For example, degrees 5, 5 and 10 with the first and third correct give "15
        // From 20".
        for(int i=0;i<arrayList.size();i++){
            full_degree+=arrayList.get(i).getDegree();
            student_degree+=(mylist.get(i).getDegree());
        }


        total_degree.setText( getResources().getString(R.string.total_degree) +" "+student_degree+ " From "+ full_degree);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Choice.this,Multichoiceexams.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });


        alertDialog.create().show();



    }


}
