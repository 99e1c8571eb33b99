/*
 * Tests the push side of the app under Robolectric. MyFCMService is fed data messages as Firebase
 * delivers them, and the posted notifications are read back through the shadow
 * NotificationManager. FCMRegistrationService is run as an IntentService until it stops itself.
 * Both helpers wait on the OkHttp dispatcher behind RetrofitClient until no call is running, then
 * idle the main looper so the posted callbacks run. The stored token and refreshed flag are read
 * through SharedPreference.
 */
package drarevel.com.utopials_school.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import drarevel.com.utopials_school.Absence.Activity.Absence;
import drarevel.com.utopials_school.Calendar.Activity.Calendar;
import drarevel.com.utopials_school.LeavePermission.Activity.LeavePermission;
import drarevel.com.utopials_school.LogInPackage.Login;
import drarevel.com.utopials_school.Messages.Activity.StudentMessage;
import drarevel.com.utopials_school.Notification.FCMRegistrationService;
import drarevel.com.utopials_school.Notification.MyFCMService;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Results.Activity.Results;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.Utils.SharedPreference;
import okhttp3.OkHttpClient;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends SchoolTest {
    /**
     * The Robolectric application, shared by the services and the preference reader.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and sets the token and refreshed flag that the registration service keeps.
     */
    private final SharedPreference user = new SharedPreference(app);

    /** As Android does when the app's process starts: the manifest's Firebase init provider runs. */
    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Plays the push server's part: hands the service a data message as Firebase does; gives the notification shown once the service's requests are answered. */
    public static Notification push(MyFCMService service, String message) {
        // The message is a single data entry named message, of the form code&user id.
        service.onMessageReceived(new RemoteMessage.Builder("100000000042@gcm.googleapis.com").addData("message", message).build());
        // The service calls the server before posting, so notifications are read only after those
        // calls end.
        waitForServer();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Only the first notification is returned, or null when nothing was posted.
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** Runs the main looper until the app's Retrofit calls have all been answered. */
    public static void waitForServer() {
        // RetrofitClient's call factory is its OkHttpClient, whose dispatcher counts the calls
        // still running.
        OkHttpClient http = (OkHttpClient) RetrofitClient.getInstance().callFactory();
        waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        // Retrofit posts its callbacks to the main looper, so the looper is idled after the calls
        // end.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the registration service as Android runs an IntentService, until it stops itself. */
    private void register(Intent intent) {
        // startCommand delivers the intent with start id 1, and the service finishes on its own,
        // so stopping itself marks the end.
        FCMRegistrationService service = Robolectric.buildService(FCMRegistrationService.class, intent).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void eachCodePostsItsTextOpeningItsScreen() {
        MyFCMService service = Robolectric.setupService(MyFCMService.class);
        Class<?>[] screens = {Results.class, Absence.class, LeavePermission.class, StudentMessage.class, Calendar.class};
        int[] texts = {R.string.notfy1, R.string.notfy2, R.string.notfy3, R.string.notfy4, R.string.notfy5};
        for (int code = 1; code <= 5; code++) {
            // Codes 1 to 5 each pick a text and a target screen, and the user id 15 follows the
            // ampersand.
            Notification shown = push(service, code + "&15");
            assertEquals(app.getString(texts[code - 1]), shadowOf(shown).getContentText().toString());
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(screens[code - 1].getName(), opens.getComponent().getClassName());
            // Only code 4, the messages screen, gets no id extra.
            assertEquals(code == 4 ? null : "15", opens.getStringExtra("id"));
        }
    }

    @Test
    public void aSecondNoticeOfACodeBeforeATapOpensTheNewUser() {
        MyFCMService service = Robolectric.setupService(MyFCMService.class);
        push(service, "1&15");
        // A second notice of the same code, before any tap, updates the pending intent, so the
        // notification now opens user 16.
        Notification shown = push(service, "1&16");
        assertEquals("16", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void loginStartsTheRegistrationWhichStoresWhatFirebaseGives() {
        Login login = Robolectric.setupActivity(Login.class);
        ((android.widget.TextView) login.findViewById(R.id.UserName)).setText("student");
        ((android.widget.TextView) login.findViewById(R.id.Password)).setText("1234");
        login.findViewById(R.id.Login).performClick();
        // A successful login starts the registration service, which the test then runs itself.
        Intent registration = shadowOf(login).getNextStartedService();
        assertEquals(FCMRegistrationService.class.getName(), registration.getComponent().getClassName());
        register(registration);
        // Google's push server can't be had here: the real FirebaseInstanceId gives no token
        assertEquals("", user.getToken());
    }

    @Test
    public void aRefreshedTokenIsKeptAndSentUntilARefreshedRun() {
        // A token from an earlier refresh, with the refreshed flag set.
        user.SetToken("token-of-an-earlier-refresh");
        user.SetIsRefreshed(true);
        register(new Intent(app, FCMRegistrationService.class));
        // Logging in sends the kept token, which the server stores on user 15.
        logIn("student", "1234");
        assertEquals("token-of-an-earlier-refresh", SchoolServer.user("15").get("Token").getAsString());

        // A run marked as refreshed clears the flag, and with no token from Firebase the stored
        // token becomes empty.
        register(new Intent(app, FCMRegistrationService.class).putExtra("refreshed", true));
        assertFalse(user.GetIsRefreshed());
        assertEquals("", user.getToken());
    }
}
