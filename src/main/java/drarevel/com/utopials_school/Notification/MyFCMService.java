/*
 * Handles incoming Firebase data messages for the school app and turns each one into a system
 * notification. onMessageReceived splits the "message" value into a type code and a user id and
 * keeps the id in a field. It then calls one of the notification builders; type 5 first fetches
 * calendar events through Retrofit and posts its notification from the callback. Every
 * notification uses the "Default" channel and id 0, so a new one replaces whichever is showing.
 */
package drarevel.com.utopials_school.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.SocketTimeoutException;
import java.util.Map;

import org.json.JSONObject;

import drarevel.com.utopials_school.Absence.Activity.Absence;
import drarevel.com.utopials_school.Calendar.Activity.Calendar;
import drarevel.com.utopials_school.Calendar.Model.EventsModel;
import drarevel.com.utopials_school.LeavePermission.Activity.LeavePermission;
import drarevel.com.utopials_school.Messages.Activity.StudentMessage;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Results.Activity.Results;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.SharedLang;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFCMService extends FirebaseMessagingService {

    /**
     * Set by onMessageReceived and read by the notification builders; if a message has no '&'
     * part, the id from an earlier message on this instance stays.
     */
    String userID;
    private MyAPI api;
    private Retrofit retrofit;
    Intent intent;
    /**
     * Event times in milliseconds, filled by the GetEvents callback and handed to the calendar
     * screen by sendNotification5; stays null until a successful fetch.
     */
    long[] eventTimes;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // The API client is rebuilt on every message, but only the type 5 path uses it.
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        Log.e("** dataChat", (remoteMessage.getData()).toString());

        try {

            Map<String, String> params = remoteMessage.getData();
            // Wraps the data payload map, so a missing "message" key throws a JSONException; the
            // catch below logs it and the message is dropped.
            JSONObject object = new JSONObject(params);

            Log.e("** JSON_OBJECT", object.toString());

            String val = object.getString("message"); //(X&userID)


            Log.e("** JSON_OBJECTval", val);

            // Splits at the first '&': "2&15" gives type "2" and userID "15". Without an '&' the
            // whole text is the type and userID keeps its old value.
            for (int i = 0; i < val.length(); i++) {
                if (val.charAt(i) == '&') {
                    userID = val.substring(i + 1, val.length());
                    val = val.substring(0, i);
                    break;
                }
            }

            Log.e("** Xvalue", val);

            // Codes 1 to 4 post a notification at once, code 5 fetches events first, and any other
            // code posts nothing.
            if (val.equals("1")) {
                sendNotification1();
            } else if (val.equals("2")) {
                sendNotification2();
            } else if (val.equals("3")) {
                sendNotification3();
            } else if (val.equals("4")) {
                sendNotification4();
            } else if (val.equals("5")) {
                GetEvents();
            }

        } catch (Exception e) {
            // Catches any failure in parsing or in building a notification, so a bad message is
            // only logged.
            Log.e("JSON_OBJECT", e.getMessage());
        }
    }

    /**
     * Results notification. The intent carries userID as "id", and CLEAR_TOP removes any screens
     * above an existing Results instance when it opens.
     */
    private void sendNotification1() {

        Intent intent = new Intent(this, Results.class);
        intent.putExtra("id", userID);

        Log.e("** Check", "True");

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A pending intent for the same screen with request code 0 is reused, and
        // FLAG_UPDATE_CURRENT swaps in the latest userID; FLAG_ONE_SHOT makes it usable only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFCMService.this, "Default")
                .setSmallIcon(R.drawable.school_logo)
                .setContentTitle(getResources().getString(R.string.SchoolName))
                .setContentText(getResources().getString(R.string.notfy1))
                .setAutoCancel(true).setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0. Creating the "Default" channel again
        // on later messages leaves the existing one unchanged, and the builder above posts to that
        // same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Default";
            String CHANNEL_ONE_NAME = "Default channel";
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Id 0 is shared by all five builders, so this replaces any notification the service
        // showed before.
        mNotificationManager.notify(0, builder.build());

    }

    /**
     * Absence notification, built the same way as sendNotification1 but with a different screen
     * and text.
     */
    private void sendNotification2() {

        Intent intent = new Intent(this, Absence.class);
        intent.putExtra("id", userID);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFCMService.this, "Default")
                .setSmallIcon(R.drawable.school_logo)
                .setContentTitle(getResources().getString(R.string.SchoolName))
                .setContentText(getResources().getString(R.string.notfy2))
                .setAutoCancel(true).setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Default";
            String CHANNEL_ONE_NAME = "Default channel";
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(0, builder.build());
    }

    /**
     * Leave-permission notification, built the same way as sendNotification1.
     */
    private void sendNotification3() {

        Intent intent = new Intent(this, LeavePermission.class);

        intent.putExtra("id", userID);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFCMService.this, "Default")
                .setSmallIcon(R.drawable.school_logo)
                .setContentTitle(getResources().getString(R.string.SchoolName))
                .setContentText(getResources().getString(R.string.notfy3))
                .setAutoCancel(true).setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Default";
            String CHANNEL_ONE_NAME = "Default channel";
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(0, builder.build());

    }

    /**
     * Student message notification. Unlike the others, its intent carries no "id" extra, and its
     * pending intent uses FLAG_ONE_SHOT alone, so an existing one for this screen keeps its
     * extras.
     */
    private void sendNotification4() {

        Intent intent = new Intent(this, StudentMessage.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFCMService.this, "Default")
                .setSmallIcon(R.drawable.school_logo)
                .setContentTitle(getResources().getString(R.string.SchoolName))
                .setContentText(getResources().getString(R.string.notfy4))
                .setAutoCancel(true).setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Default";
            String CHANNEL_ONE_NAME = "Default channel";
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(0, builder.build());

    }

    /**
     * Calendar notification, posted from both GetEvents callbacks. It passes eventTimes under
     * "data" and userID under "id"; after a failed or non-200 fetch the array holds whatever an
     * earlier fetch left, or null.
     */
    private void sendNotification5() {

        Intent intent = new Intent(this, Calendar.class);

        Bundle bundle = new Bundle();

        Log.d("data 1 ", "" + eventTimes);

        bundle.putLongArray("data", eventTimes);

        intent.putExtras(bundle);


        intent.putExtra("id", userID);

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFCMService.this, "Default")
                .setSmallIcon(R.drawable.school_logo)
                .setContentTitle(getResources().getString(R.string.SchoolName))
                .setContentText(getResources().getString(R.string.notfy5))
                .setAutoCancel(true).setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Default";
            String CHANNEL_ONE_NAME = "Default channel";
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(0, builder.build());
    }


    /**
     * Requests the events in the language from SharedLang asynchronously, so onMessageReceived
     * returns before the callback runs and its try block does not cover the callback.
     */
    private void GetEvents() {

        api.GetEvents(sharedLang.getLangaugeCode()).enqueue(new Callback<EventsModel>() {
            @Override
            public void onResponse(Call<EventsModel> call, Response<EventsModel> response) {

                // Only a successful HTTP response whose body reports status 200 refills
                // eventTimes. The array is sized to the event list: three events give a long[3] of
                // their millisecond values, each parsed from text.
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {

                        eventTimes = new long[response.body().getEvents().size()];
                        for (int a = 0; a < response.body().getEvents().size(); a++) {

                            eventTimes[a] = Long.parseLong(response.body().getEvents().get(a).getTotalMilliSeconds());
                        }
                    }
                }
                // Called outside the checks so the calendar notification appears even when the
                // events could not be read.
                sendNotification5();
            }

            @Override
            public void onFailure(Call<EventsModel> call, Throwable t) {

                // Shows a toast chosen by the failure type (timeout, Volley ServerError, or
                // anything else), then still posts the calendar notification.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(MyFCMService.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                } else if (t instanceof ServerError) {

                    Toast.makeText(MyFCMService.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(MyFCMService.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
                sendNotification5();
            }
        });
    }
}
