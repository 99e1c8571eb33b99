/*
 * Shows a month calendar that marks the dates passed in by the starting intent, and lists the
 * server's events for whichever day is tapped. onCreate applies the stored language before
 * inflating the layout, and init finds the views and builds the API. assign then sets up the
 * toolbar, adds a green marker for each timestamp in the "data" long array and requests the events
 * for the current language code. The day-click and month-scroll listener is installed only after a
 * response that succeeds with status 200, so taps before then do nothing. A tap filters the
 * fetched list by matching date text and fills the RecyclerView.
 */
package drarevel.com.utopials_school.Calendar.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import drarevel.com.utopials_school.Calendar.Adapter.EventsAdapter;
import drarevel.com.utopials_school.Calendar.Model.EventsItem;
import drarevel.com.utopials_school.Calendar.Model.EventsModel;
import drarevel.com.utopials_school.Profile.Activity.ParentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.SharedLang;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Calendar extends AppCompatActivity {
    private LinearLayout linearLayout;
    private ActionBar actionBar;
    private CompactCalendarView compactCalendarView;
    private Toolbar toolbar;
    private TextView toolbarName;
    /**
     * Millisecond timestamps from the "data" extra; each one becomes a green marker.
     */
    private long[] mill_arr;
    private Event event;
    private Bundle b;
    /**
     * Formats the action-bar title, for example "March-2019" in an English locale; it uses the
     * default locale, so month names follow the device language.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM-yyyy", Locale.getDefault());
    private RecyclerView EventRecycle;
    private EventsAdapter eventsAdapter;
    private Retrofit retrofit;
    private MyAPI api;
    /**
     * The event list from the last successful response; the listener filters the copy passed to
     * CheckEvent on each tap.
     */
    private List<EventsItem> listEventItem;
    /**
     * Created with the activity object; it is first used in onCreate.
     */
    private SharedLang sharedLang=new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so anything it changes is already in place when the layout
        // is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_calendar);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        compactCalendarView = findViewById(R.id.compactcalendar_view);
        // Uses the device time zone for day boundaries, but English for the calendar's own day and
        // month names.
        compactCalendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
        linearLayout = findViewById(R.id.cal_lin);
        EventRecycle = findViewById(R.id.EventRecycle);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        assign();
    }

    private void assign() {
        //region Set Arrow Based On Langauge
        if (sharedLang.getLangaugeCode().equals("en")) {
            // A left-pointing arrow for English; for any other code than "en" or "ar", no icon is
            // set.
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        //endregion

        //Back To Parent Profile
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ParentProfile without finishing this activity, so this activity stays on
                // the back stack beneath it.
                Intent intent = new Intent(Calendar.this, ParentProfile.class);
                startActivity(intent);
            }
        });


        // Making the toolbar the action bar lets onMonthScroll later change its title through
        // actionBar. The Up button stays off, because the navigation icon above already handles
        // going back.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(getResources().getString(R.string.Calendar));
        toolbar.setTitleTextColor(Color.WHITE);

        //Recieve Data From Intent
        b = getIntent().getExtras();
        // A missing "data" key gives null, which the check below skips, so no markers are drawn.
        mill_arr = b.getLongArray("data");

        //Loop Over mill_arr And Mark Each Date With A Green Event
        if (mill_arr != null) {
            for (long mil : mill_arr) {
                event = new Event(Color.GREEN, mil, "Some extra data that I want to store.");
                compactCalendarView.addEvent(event);

            }
        }

        // Runs after the markers are added; the stored language code is sent as the request's
        // argument.
        GetEvents();

    }

    //Get Events
    private void GetEvents() {
        final Call<EventsModel> eventModelCall = api.GetEvents(sharedLang.getLangaugeCode());
        eventModelCall.enqueue(new Callback<EventsModel>() {
            @Override
            public void onResponse(Call<EventsModel> call, Response<EventsModel> response) {
                // Both an HTTP success and a body status of 200 are needed; otherwise only a toast
                // is shown and no listener is ever installed.
                if (response.isSuccessful() && response.body().getRequestStatus() == 200) {

                    Log.e("** response", response.body().getEvents().toString());
                    listEventItem = response.body().getEvents();
                    CheckEvent(listEventItem);

                } else {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventsModel> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Calendar.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Installs the calendar listener, which keeps the given list and uses it on every later tap.
     * Calling this again replaces the previous listener.
     */
    private void CheckEvent(final List<EventsItem> listEventItem) {
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                Locale locale=new Locale("en");
                // Unpadded month/day/year, so 5 March 2019 becomes "3/5/2019". An event matches when
                // the date before its time ("3/5/2019 10:00:00 AM") is this whole date.
                String pattern_date = "M/d/yyyy";

                // An English locale keeps the formatted digits the same whatever the device
                // language, so they can match the server's date text character for character.
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern_date,locale);

                String current_date = dateFormat.format(dateClicked);

                List<EventsItem> arrayList = new ArrayList<>();

                // Scans every event on each tap, so the matches keep the order of the server list.
                for (int i = 0; i < listEventItem.size(); i++) {
                    Log.e("** List", listEventItem.get(i).getEventDate());
                    Log.e("** date", current_date);
                    // Compares the text before the first space exactly, so a zero-padded
                    // "03/05/2019" would not match "3/5/2019".
                    if (listEventItem.get(i).getEventDate().split(" ")[0].equals(current_date)) {
                        arrayList.add(listEventItem.get(i));
                        Log.e("** Check", "There");
                    } else {
                        Log.e("** Check", "No");
                    }

                }
                // When nothing matches, a snackbar appears and the list from an earlier tap is cleared.
                if (arrayList.size() == 0) {
                    EventRecycle.setAdapter(null);
                    Snackbar snackbar = Snackbar.make(linearLayout, "No Events", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    // A new adapter holding only the matched events is built on each tap, and the
                    // layout manager and animator are set again each time.
                    eventsAdapter = new EventsAdapter(Calendar.this, arrayList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Calendar.this, LinearLayoutManager.VERTICAL, false);
                    EventRecycle.setLayoutManager(layoutManager);
                    EventRecycle.setItemAnimator(new DefaultItemAnimator());
                    EventRecycle.setAdapter(eventsAdapter);
                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Sets the title to the new month using the "MMMM-yyyy" format, for example
                // "April-2019".
                actionBar.setTitle(simpleDateFormat.format(firstDayOfNewMonth));
            }
        });
    }
}
