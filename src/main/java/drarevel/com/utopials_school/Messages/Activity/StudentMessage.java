/*
 * Shows the user's messages in two tabs, Received and Sent, and lets them start a new message to a
 * teacher or to an admin employee. A floating menu button fetches the recipients through Retrofit,
 * opens a dialog listing them, and the chosen row's id and name are passed to SendMessage.
 * StudentID is resolved from shared preferences in assign() before any click listener is attached.
 * teacherModel and employeeModelList keep the last fetched lists, which the choose callbacks index
 * by row position. The ChooseMessage callback copies a JSONObject into a MessageModel and passes
 * it to ShowMessageDetails.
 */
package drarevel.com.utopials_school.Messages.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import drarevel.com.utopials_school.Messages.Adapter.Employee_Recycle;
import drarevel.com.utopials_school.Messages.Adapter.MessageAdapter;
import drarevel.com.utopials_school.Messages.Adapter.Teacher_Recycler;
import drarevel.com.utopials_school.Messages.Fragment.ReceivedMessage;
import drarevel.com.utopials_school.Messages.Fragment.SentMessage;
import drarevel.com.utopials_school.Messages.Model.EmployeeModel;
import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.Messages.Model.MessagedataItem;
import drarevel.com.utopials_school.Messages.Model.TeacherModel;
import drarevel.com.utopials_school.Messages.Model.TeachersDataItem;
import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the three adapter click interfaces, so the teacher, employee and message adapters
 * report a tapped row back to this activity.
 */
public class StudentMessage extends AppCompatActivity implements Teacher_Recycler.Teacher_click, Employee_Recycle.Employee_click, MessageAdapter.Message_click {

    /**
     * A new dialog is built on every successful recipient fetch, and the CreateRecycle methods
     * look up the list view inside it, so CreateDialog must run before them.
     */
    private Dialog dialog;
    private Toolbar toolbar;
    private TextView toolbarName;
    private RecyclerView childrec;
    private FloatingActionButton TeacherMessage, AdminMessage;
    private FloatingActionMenu NewMessage;

    private Button back;
    private Retrofit retrofit;
    private MyAPI api;

    private SharedPreference sharedPreference;
    /**
     * Holds the child's id for Parent users and the user's own id otherwise; it is sent with the
     * teacher request.
     */
    private String StudentID;

    private Teacher_Recycler teacher_recycler;
    private Employee_Recycle employee_recycle;

    /**
     * The last employee response, kept so ChooseEmployee can turn an adapter position into a
     * recipient.
     */
    private ArrayList<EmployeeModel> employeeModelList;
    /**
     * The last teacher response with request status 200, indexed by ChooseTeacher.
     */
    private TeacherModel teacherModel;
    private ProgressDialog progressDialog;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SharedLang sharedLang=new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_message);
        // All view lookup, networking setup and listener wiring happens in init().
        init();

    }


    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);

        TeacherMessage = findViewById(R.id.TeacherMessage);
        AdminMessage = findViewById(R.id.AdminMessage);
        NewMessage = findViewById(R.id.menu);


        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // The FAB clicks show this dialog, and each Retrofit callback hides it on both the success
        // and the failure path.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, so the tabs are built from its page
        // titles.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        assign();


    }


    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Message));
        // The back arrow follows reading direction, left for "en" and right for "ar". Any other
        // language code leaves the default icon.
        if(sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if(sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        // Navigation opens StudentProfile as a new activity instead of finishing this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentMessage.this,StudentProfile.class);
                startActivity(intent);

            }
        });
        // Only the exact type "Parent" uses the child id. Every other user type uses its own user
        // id.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }

        // Listeners are attached only after StudentID is set, so a teacher request never goes out
        // before the id is resolved.
        onClick();
    }

    private void onClick() {

        TeacherMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes with animation before the progress dialog appears and the
                // request starts.
                NewMessage.close(true);
                progressDialog.Show();
                GetTeacher();

            }


        });

        AdminMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NewMessage.close(true);
                progressDialog.Show();
                GetEmployee();

            }
        });


    }

    private void GetTeacher() {
        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, so they can touch views and show toasts.
        api.GetAllTeacher(StudentID).enqueue(new retrofit2.Callback<TeacherModel>() {
            @Override
            public void onResponse(Call<TeacherModel> call, Response<TeacherModel> response) {
                 progressDialog.Hide();
                if (response.body() != null)
                    Log.e("** ResponseTeacher", response.body().toString());
                // Both the HTTP status and the body's own request status must indicate success
                // before the list is kept.
                if (response.isSuccessful() && response.body().getRequestStatus()==200) {
                    teacherModel = response.body();

                    // An empty teacher list opens no dialog and shows no message, so the tap
                    // produces no visible result.
                    if (response.body().getTeachersData().size()>0) {
                        CreateDialog();
                        CreateRecycleTeacher(response.body().getTeachersData());

                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherModel> call, Throwable t) {
                progressDialog.Hide();
                // Failures map to toasts: time_out for a socket timeout, err_try for the
                // ServerError case, and try_again for anything else.
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                } else if (t instanceof ServerError) {

                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void GetEmployee() {
        // The employee list takes no student id, so every user gets the same recipients.
        api.GetEmployee().enqueue(new retrofit2.Callback<ArrayList<EmployeeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EmployeeModel>> call, Response<ArrayList<EmployeeModel>> response) {
                progressDialog.Hide();

                // An empty list is handled the same way as in GetTeacher: nothing is shown.
                if (response.isSuccessful() && response.body().size() > 0) {

                // Stored before the dialog opens, so a row tap in ChooseEmployee can always
                // resolve its position.
                employeeModelList= response.body();
                    CreateDialog();
                    Log.e("** Response Employee", employeeModelList.toString());
                    // Index 0 exists here because of the size check above.
                    Log.e("** Response Employee", employeeModelList.get(0).toString());
                    Log.e("** Response Employee", employeeModelList.get(0).getName());
                     CreateRecycleEmployee(response.body());
                }

            }

            @Override
            public void onFailure(Call<ArrayList<EmployeeModel>> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                } else if (t instanceof ServerError) {

                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


    /**
     * Each call replaces the field with a fresh title-less dialog whose back button only dismisses
     * it.
     */
    private void CreateDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.child_dialog);

        back = dialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void CreateRecycleTeacher(List<TeachersDataItem> data) {
        // The list view lives inside the dialog's layout, so it is looked up there rather than in
        // the activity.
        childrec = dialog.findViewById(R.id.childrec);
        teacher_recycler = new Teacher_Recycler(data, this);

        // Registering this activity routes row taps to ChooseTeacher with the row's position.
        teacher_recycler.SetListner(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        childrec.setLayoutManager(layoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(teacher_recycler);

    }

    private void CreateRecycleEmployee(List<EmployeeModel> data) {
        childrec = dialog.findViewById(R.id.childrec);
        employee_recycle = new Employee_Recycle(data, this);
        // Registering this activity routes row taps to ChooseEmployee.
        employee_recycle.SetListner(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        childrec.setLayoutManager(layoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(employee_recycle);


    }




    @Override
    public void ChooseTeacher(int position) {
        Intent intent = new Intent(this, SendMessage.class);
        // The position indexes the same list that was given to the adapter. For example, tapping
        // the third row reads getTeachersData().get(2).
        intent.putExtra("TeacherId",teacherModel.getTeachersData().get(position).getId());
        intent.putExtra("TeacherName",teacherModel.getTeachersData().get(position).getName());
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then the profile screen is started explicitly.
        super.onBackPressed();
        startActivity(new Intent(this,StudentProfile.class));
    }

    @Override
    public void ChooseEmployee(int position) {
        Intent intent = new Intent(this, SendMessage.class);
        // The employee's UserID is sent under the "TeacherId" key, so SendMessage receives the
        // same extras whatever kind of recipient was chosen.
        intent.putExtra("TeacherId",employeeModelList.get(position).getUserID());
        intent.putExtra("TeacherName",employeeModelList.get(position).getName());
        startActivity(intent);

    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order is fixed: received messages at index 0 and sent messages at index 1. The
        // titles are literal strings, not resources.
        StudentMessage.ViewPagerAdapter adapter = new StudentMessage.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ReceivedMessage(), "Received Message");
        adapter.addFragment(new SentMessage(), "Sent Message");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void ChooseMessage(JSONObject model) {
        Intent intent = new Intent(StudentMessage.this, ShowMessageDetails.class);
        Bundle bundle = new Bundle();

        MessageModel messageModel = new MessageModel();

        try {
            messageModel.setName( model.getString("name"));
            Log.e("** NAME" , model.getString("name"));

            messageModel.setId(model.getInt("Id"));
            messageModel.setSubject(model.getString("Subject"));
            messageModel.setAttachment1(model.getString("Attachment1"));
            Log.e("** ATTACHMENT" , model.getString("Attachment1"));
            messageModel.setDate(model.getString("Date"));
            messageModel.setMessage1(model.getString("Message1"));

            ArrayList<MessagedataItem> messagedata =new ArrayList<>();

            // Each element of "messagedata" becomes one MessagedataItem. For example, an array of
            // two replies yields a list of two items in the same order.
            for(int j = 0 ; j < model.getJSONArray("messagedata").length() ; j++){
                MessagedataItem messagedataItem = new MessagedataItem();

                messagedataItem.setReplayAttachment1( model.getJSONArray("messagedata").getJSONObject(j).getString("replayAttachment1"));
                messagedataItem.setReplayMessage1( model.getJSONArray("messagedata").getJSONObject(j).getString("replayMessage1"));
                messagedataItem.setReplayId( model.getJSONArray("messagedata").getJSONObject(j).getInt("replayId"));

                messagedata.add(messagedataItem);
            }
            messageModel.setMessagedata(messagedata);

            // ShowMessageDetails receives the whole parsed message as one serializable extra under
            // "MessageModel".
            bundle.putSerializable("MessageModel", messageModel);
            intent.putExtras(bundle);
            startActivity(intent);

        } catch (JSONException e) {
            // Only the toast follows. No activity is started on a parse failure.
            e.printStackTrace();
            Toast.makeText(StudentMessage.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
        }






    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only way they grow, so
     * they stay the same length and getPageTitle(i) always belongs to getItem(i).
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list. Two addFragment calls give two tabs.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
