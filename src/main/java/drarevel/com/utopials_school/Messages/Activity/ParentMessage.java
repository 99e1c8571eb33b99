/*
 * Message screen with received and sent messages in two swipeable tabs, plus a floating menu for
 * starting a message to staff. Pressing the admin button calls the employee endpoint through
 * Retrofit. On a non-empty list it opens a dialog whose RecyclerView lists the employees. The
 * activity itself receives the adapters' click callbacks: choosing an employee opens SendMessage,
 * and choosing a message converts its JSON into a MessageModel for ShowMessageDetails. Back and
 * the toolbar arrow return to ParentProfile or StudentProfile depending on whether a child id is
 * stored.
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
import drarevel.com.utopials_school.Messages.Fragment.ReceivedMessage;
import drarevel.com.utopials_school.Messages.Fragment.SentMessage;
import drarevel.com.utopials_school.Messages.Model.EmployeeModel;
import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.Messages.Model.MessagedataItem;
import drarevel.com.utopials_school.Profile.Activity.ParentProfile;
import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedLang;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Both adapters report clicks back to this activity through these two interfaces.
 */
public class ParentMessage extends AppCompatActivity implements Employee_Recycle.Employee_click, MessageAdapter.Message_click {

    private SharedLang sharedLang = new SharedLang(this);
    private Toolbar toolbar;
    private TextView toolbarName;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FloatingActionMenu NewMessage;
    private FloatingActionButton AdminMessage;
    private SharedPreference sharedPreference;

    /**
     * Filled from the last successful employee call; ChooseEmployee indexes it by adapter
     * position.
     */
    private ArrayList<EmployeeModel> employeeModelList;
    private Retrofit retrofit;
    private MyAPI api;

    private ProgressDialog progressDialog;
    private RecyclerView childrec;
    private Employee_Recycle employee_recycle;
    private Dialog dialog;
    private Button back;
    private String StudentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_message);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        AdminMessage = findViewById(R.id.AdminMessage);
        NewMessage = findViewById(R.id.menu);
        sharedPreference = new SharedPreference(this);
        // One API proxy is created per activity from the shared Retrofit instance and reused for
        // every call.
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        viewPager = findViewById(R.id.viewpager);
        // The adapter is attached before setupWithViewPager, so the tabs take their titles from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Message));
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty child id leads to ParentProfile and any other value to StudentProfile;
                // onBackPressed uses the same rule.
                Intent intent = (sharedPreference.getChildId().isEmpty()) ? new Intent(ParentMessage.this, ParentProfile.class) : new Intent(ParentMessage.this, StudentProfile.class);
                startActivity(intent);
            }
        });
        // A parent acts for the stored child id; every other user type uses their own user id.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }
        onClick();
    }

    private void onClick() {
        AdminMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating menu closes with animation before the progress dialog appears and
                // the request starts.
                NewMessage.close(true);
                progressDialog.Show();
                GetEmployee();
            }
        });

    }


    private void GetEmployee() {
        api.GetEmployee().enqueue(new Callback<ArrayList<EmployeeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EmployeeModel>> call, Response<ArrayList<EmployeeModel>> response) {
                progressDialog.Hide();
                // The call is asynchronous. A non-2xx reply or an empty list only hides the
                // progress dialog, with no dialog or message shown.
                if (response.isSuccessful() && response.body().size() > 0) {
                    employeeModelList = response.body();


                    // The dialog must exist first, because CreateRecycleEmployee finds the
                    // RecyclerView inside the dialog's layout.
                    CreateDialog();

                    Log.e("** Response Employee", employeeModelList.toString());
                    // Reading index 0 is in bounds because the list size was checked above.
                    Log.e("** Response Employee", employeeModelList.get(0).toString());
                    Log.e("** Response Employee", employeeModelList.get(0).getName());

                    CreateRecycleEmployee(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmployeeModel>> call, Throwable t) {
                progressDialog.Hide();

                // A timeout shows the time-out text; failures matching neither branch show the
                // try-again text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ParentMessage.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ParentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ParentMessage.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void CreateDialog() {
        // A fresh dialog is built for each successful load and replaces the field that the back
        // button and the RecyclerView lookup use.
        dialog = new Dialog(this);
        // The title must be removed before setContentView, or the window feature request is
        // rejected.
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


    /**
     * The list passed in is the same one stored in employeeModelList, so adapter positions line up
     * with ChooseEmployee's lookups.
     */
    private void CreateRecycleEmployee(List<EmployeeModel> item) {
        childrec = dialog.findViewById(R.id.childrec);
        employee_recycle = new Employee_Recycle(item, ParentMessage.this);
        employee_recycle.SetListner(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        childrec.setLayoutManager(linearLayoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(employee_recycle);
    }


    @Override
    public void ChooseEmployee(int pos) {
        // For example, pos 2 sends the third employee's user id and name as "TeacherId" and
        // "TeacherName".
        Intent intent = new Intent(ParentMessage.this, SendMessage.class);
        intent.putExtra("TeacherId", employeeModelList.get(pos).getUserID());
        intent.putExtra("TeacherName", employeeModelList.get(pos).getName());
        startActivity(intent);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order follows addFragment order: position 0 is received messages and position 1 is
        // sent messages.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ReceivedMessage(), "Received Message");
        adapter.addFragment(new SentMessage(), "Sent Message");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void ChooseMessage(JSONObject jsonObject) {
        Intent intent = new Intent(ParentMessage.this, ShowMessageDetails.class);
        Bundle bundle = new Bundle();
        MessageModel messageModel = new MessageModel();
        try {
            messageModel.setName(jsonObject.getString("name"));
            Log.e("** NAME", jsonObject.getString("name"));
            messageModel.setId(jsonObject.getInt("Id"));
            messageModel.setSubject(jsonObject.getString("Subject"));
            messageModel.setAttachment1(jsonObject.getString("Attachment1"));
            Log.e("** ATTACHMENT", jsonObject.getString("Attachment1"));
            messageModel.setDate(jsonObject.getString("Date"));
            messageModel.setMessage1(jsonObject.getString("Message1"));
            ArrayList<MessagedataItem> listMessages = new ArrayList<>();
            // Replies are copied in array order into new items, keeping only the attachment, the
            // text and the id.
            for (int i = 0; i < jsonObject.getJSONArray("messagedata").length(); i++) {
                MessagedataItem messagedataItem = new MessagedataItem();
                messagedataItem.setReplayAttachment1(jsonObject.getJSONArray("messagedata").getJSONObject(i).getString("replayAttachment1"));
                messagedataItem.setReplayMessage1(jsonObject.getJSONArray("messagedata").getJSONObject(i).getString("replayMessage1"));
                messagedataItem.setReplayId(jsonObject.getJSONArray("messagedata").getJSONObject(i).getInt("replayId"));
                listMessages.add(messagedataItem);
            }
            messageModel.setMessagedata(listMessages);
            // MessageModel must be Serializable for this call to compile; the whole model travels
            // inside the intent's extras.
            bundle.putSerializable("MessageModel", messageModel);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(ParentMessage.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps fragments and titles in parallel lists; addFragment appends to both, so getItem and
     * getPageTitle agree for each position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only when the fragment for a position is not already attached,
            // so each fragment instance is built once in setupViewPager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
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

    @Override
    public void onBackPressed() {
        // After the default handler finishes this activity, the profile screen is started by the
        // same child-id rule as the toolbar arrow.
        super.onBackPressed();
        Intent intent = (sharedPreference.getChildId().isEmpty()) ? new Intent(ParentMessage.this, ParentProfile.class) : new Intent(ParentMessage.this, StudentProfile.class);
        startActivity(intent);
    }
}
