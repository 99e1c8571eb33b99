/*
 * Serves as the base of the Robolectric tests: before each test it starts SchoolServer, and its
 * helpers drive screens and then poll until asynchronous answers arrive. Network callbacks are
 * posted to the main looper, so waitUntil alternates idling that looper with short real sleeps,
 * letting HTTP threads finish while their callbacks still run on the test thread. The other
 * helpers find views, read toasts and started intents, and log in through the real Login screen.
 * logIn and openHome return only once the preference they wait for is stored.
 */
package drarevel.com.utopials_school;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import drarevel.com.utopials_school.Utils.SharedPreference;
import schoolserver.SchoolServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in, read anew for each test, and waiting for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTest {

    @Before
    public void startServer() throws Exception {
        SchoolServer.start();
    }

    /** Runs the main looper, its clock in step with real time, until the condition holds, for a few seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline of 10000 ms, not looper time, since the looper's clock moves only
        // as idleFor advances it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the paused looper 20 ms and runs everything that falls due, including
            // callbacks posted from HTTP threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked right after idling, so a condition made true by a callback that just ran
            // ends the loop at once.
            if (condition.getAsBoolean())
                return;
            // fail throws AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            try {
                // Sleeping the same 20 ms as the idle keeps looper time roughly equal to real time
                // while the network threads work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped so that callers need not declare InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a toast with that text shows. */
    public static void waitForToast(int stringId) {
        // Resolved once, before waiting, from the app's resources.
        final String text = RuntimeEnvironment.getApplication().getString(stringId);
        // Only the latest toast is compared, so an older toast with the text no longer counts once
        // another has shown.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens Home, the launcher, once it has stored the school's information (the photo domain). */
    public static drarevel.com.utopials_school.Home.Activity.Home openHome() {
        final drarevel.com.utopials_school.Home.Activity.Home home = Robolectric.setupActivity(drarevel.com.utopials_school.Home.Activity.Home.class);
        waitUntil(() -> !new SharedPreference(home).getPhotoDomain().isEmpty());
        return home;
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs the user in through the app's Login screen, as a person would. */
    public static void logIn(String userName, String password) {
        drarevel.com.utopials_school.LogInPackage.Login login = Robolectric.setupActivity(drarevel.com.utopials_school.LogInPackage.Login.class);
        ((TextView) login.findViewById(R.id.UserName)).setText(userName);
        ((TextView) login.findViewById(R.id.Password)).setText(password);
        login.findViewById(R.id.Login).performClick();
        final SharedPreference user = new SharedPreference(login);
        // Login answers asynchronously, so the stored user id marks the end; the Home that Login
        // then starts is not created here.
        waitUntil(() -> user.IsLogin());
    }

    /** The activity the given one started last, as an intent. */
    public static Intent started(Activity activity) {
        // Pops the next intent from the shadow's queue, so a second call returns the one after it,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when a visible view below root shows the text. */
    public static boolean shows(View root, String text) {
        // A view that is not visible hides its whole subtree, so the search stops here.
        if (root.getVisibility() != View.VISIBLE)
            return false;
        // Uses contains rather than equals, so a label that joins a caption and a value matches
        // either part.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return true;
        // Searches the children depth-first; a RecyclerView holds only its attached item views, so
        // items scrolled off are not found.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }
}
