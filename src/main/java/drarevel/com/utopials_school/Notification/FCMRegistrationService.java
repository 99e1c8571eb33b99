/*
 * Reads the current Firebase instance-ID token in the background and saves it through
 * SharedPreference. A true "refreshed" extra on the starting intent clears the stored refreshed
 * flag first, and the token is written only while that flag reads false.
 */
package drarevel.com.utopials_school.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import drarevel.com.utopials_school.Utils.SharedPreference;

public class FCMRegistrationService extends IntentService {

    public FCMRegistrationService() {
        super("school");
    }

    SharedPreference sharedPreference = new SharedPreference(this);

    public FCMRegistrationService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        String token = FirebaseInstanceId.getInstance().getToken();

        // only report whether a token exists, never the token itself
        Log.e("** Service Token ", token != null ? "present" : "null");

        if (intent.getExtras() != null) {
            boolean isRefreshed = intent.getExtras().getBoolean("refreshed");
            if (isRefreshed) {
                sharedPreference.SetIsRefreshed(false);
            }
            Log.e("REfreshed", "" + isRefreshed);
        }


        // When the flag reads true the token is not stored, and the value saved earlier stays in
        // place.
        if (!sharedPreference.GetIsRefreshed()) {
            sharedPreference.SetToken(token);

            Log.e("** Refreshed", "True");
        }
    }
}
