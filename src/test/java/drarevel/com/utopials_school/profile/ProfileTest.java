package drarevel.com.utopials_school.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import drarevel.com.utopials_school.Absence.Activity.Absence;
import drarevel.com.utopials_school.Calendar.Activity.Calendar;
import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.HomeWork.Activity.HomeWorkCategory;
import drarevel.com.utopials_school.LeavePermission.Activity.LeavePermission;
import drarevel.com.utopials_school.Messages.Activity.ParentMessage;
import drarevel.com.utopials_school.Messages.Activity.StudentMessage;
import drarevel.com.utopials_school.Profile.Activity.EditProfile;
import drarevel.com.utopials_school.Profile.Activity.ParentProfile;
import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Results.Activity.Results;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.Setting.Setting;
import drarevel.com.utopials_school.StudentAccount.Activity.StudentAccount;
import drarevel.com.utopials_school.TimeTable.Activity.TimeTable;
import drarevel.com.utopials_school.Utils.SharedPreference;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends SchoolTest {
    /**
     * Built on the same application the screens run in, so it reads what they store: the login
     * state, the chosen child's id, the user's mobile, and the token set before logging in.
     */
    private final SharedPreference stored = new SharedPreference(RuntimeEnvironment.getApplication());

    /**
     * Runs the screen through Robolectric's setup, which creates, starts and resumes it, so its
     * views and click listeners are ready when it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view and gives the intent its screen started. */
    private static Intent follow(View view) {
        // The click runs the listener at once on the test thread, so only screens that start the
        // next one without waiting on the server give an intent here.
        view.performClick();
        // The view's context must be the activity itself; a view whose context wraps the activity
        // would fail this cast.
        return started((Activity) view.getContext());
    }

    private static Intent follow(Activity activity, int id) {
        return follow(activity.findViewById(id));
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent, when nothing was started, or one with no component fails here with an
        // exception rather than an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Home's profile item, tapped; the intent Home started, or null. */
    private static Intent profileItem() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The third child of R.id.space is taken as the profile item, so reordering that bar sends
        // every test here to a different screen.
        return follow(((ViewGroup) home.findViewById(R.id.space)).getChildAt(2));
    }


    /**
     * The parent's children arrive from the server after the screen is up, so the list is returned
     * only once it has a row; if it stays empty, waitUntil decides how long the caller waits.
     */
    private static ViewGroup childrenShown(ParentProfile hub) {
        final ViewGroup children = hub.findViewById(R.id.ProfileChildren);
        waitUntil(() -> children.getChildCount() > 0);
        return children;
    }

    @Test
    public void studentHubShowsWhoseItIsAndOpensTheStudentsScreens() {
        // Logs in as user 15, whose hub the profile item then opens.
        logIn("student", "1234");
        Intent intent = profileItem();
        assertOpens(StudentProfile.class, intent);
        StudentProfile hub = open(StudentProfile.class, intent);
        assertEquals("Sara Ali", text(hub, R.id.ProfileName));
        // The started screens are never created, so every tap is made on the same hub.
        assertOpens(Absence.class, follow(hub, R.id.ProfileAbsence));
        assertOpens(LeavePermission.class, follow(hub, R.id.ProfileLeavePermission));
        assertOpens(Results.class, follow(hub, R.id.ProfileResults));
        assertOpens(StudentAccount.class, follow(hub, R.id.ProfileAccount));
        assertOpens(TimeTable.class, follow(hub, R.id.ProfileTimeTable));
        assertOpens(HomeWorkCategory.class, follow(hub, R.id.ProfileHomeWork));
        assertOpens(EditProfile.class, follow(hub, R.id.ProfileEdit));
        assertOpens(StudentMessage.class, follow(hub, R.id.ProfileMessages));
    }

    @Test
    public void parentHubListsTheParentsChildrenAndChoosingOneOpensItsHub() {
        logIn("parent", "4321");
        Intent intent = profileItem();
        assertOpens(ParentProfile.class, intent);
        ParentProfile hub = open(ParentProfile.class, intent);
        ViewGroup children = childrenShown(hub);
        assertEquals(2, children.getChildCount());
        assertTrue(shows(children, "Sara Ali") && shows(children, "Omar Ali"));
        // The calendar button fetches the events before starting Calendar, so its intent is
        // awaited; peeking leaves it queued for started() below, and matching on Calendar keeps
        // any other intent from ending the wait.
        hub.findViewById(R.id.ProfileCalendar).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(hub).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(Calendar.class.getName());
        });
        Intent calendar = started(hub);
        // The event times, in milliseconds since the epoch, come in the "data" extra; the server's
        // data holds three events.
        long[] eventTimes = calendar.getExtras().getLongArray("data");
        assertEquals(3, eventTimes.length);
        // Opening Calendar with that same intent checks that every passed time marks a day in the
        // month view.
        CompactCalendarView month = open(Calendar.class, calendar).findViewById(R.id.compactcalendar_view);
        for (long time : eventTimes)
            assertFalse(month.getEvents(time).isEmpty());
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day after the first event; that day must be
        // empty, so events mark only their own days, which relies on the data having nothing the
        // next day.
        assertTrue(month.getEvents(eventTimes[0] + 24 * 60 * 60 * 1000L).isEmpty());
        assertOpens(Setting.class, follow(hub, R.id.ProfileSetting));
        assertOpens(ParentMessage.class, follow(hub, R.id.ProfileMessages));

        // Tapping the second row, Omar, stores his id 16 as the chosen child before his hub opens.
        Intent child = follow(children.getChildAt(1));
        assertEquals("16", stored.getChildId());
        assertOpens(StudentProfile.class, child);
        StudentProfile childHub = open(StudentProfile.class, child);
        assertEquals("Omar Ali", text(childHub, R.id.ProfileName));
        // Opened by a parent, the child's hub leads to ParentMessage, not to StudentMessage as in
        // the student's test.
        assertOpens(ParentMessage.class, follow(childHub, R.id.ProfileMessages));
    }

    @Test
    public void logOutMakesTheServerForgetTheTokenAndClearsTheUser() {
        // Set before logging in so the login carries it; the server's login route keeps the token
        // it is sent, or an empty one when none is.
        stored.SetToken("device-token");
        logIn("student", "1234");
        assertEquals("device-token", SchoolServer.user("15").get("Token").getAsString());
        StudentProfile hub = open(StudentProfile.class, profileItem());
        // Logging out asks the server to forget the token and clears the stored user; the wait
        // ends when the stored login flag is off, and then the server's token must be empty.
        hub.findViewById(R.id.ProfileLogOut).performClick();
        waitUntil(() -> !stored.IsLogin());
        assertEquals("", SchoolServer.user("15").get("Token").getAsString());
        assertOpens(Home.class, started(hub));
        // With no user stored, the profile item starts nothing and shows the MustLogin message
        // instead.
        profileItem();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.MustLogin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentEditsHerStoredProfile() {
        logIn("student", "1234");
        EditProfile edit = open(EditProfile.class, follow(open(StudentProfile.class, profileItem()), R.id.ProfileEdit));
        // For the student the fields come from what the app stored at login, so they are checked
        // without waiting, unlike the parent's case below.
        assertEquals("student", text(edit, R.id.EditUserName));
        assertEquals("sara@school.example", text(edit, R.id.EditEmail));
        assertEquals("0100000015", text(edit, R.id.EditMobile));
        ((TextView) edit.findViewById(R.id.EditMobile)).setText("0111");
        // Saving must update both the stored mobile and user 15's record on the server.
        edit.findViewById(R.id.SaveEdit).performClick();
        waitForToast(R.string.SaveDone);
        assertEquals("0111", stored.getUserMobile());
        assertEquals("0111", SchoolServer.user("15").get("Mobile").getAsString());
    }

    @Test
    public void parentEditsTheChosenChildsProfileAsTheServerHasIt() {
        logIn("parent", "4321");
        // Goes from Home to the parent hub, waits for the children, taps the second (Omar, 16) and
        // opens his hub.
        StudentProfile childHub = open(StudentProfile.class, follow(childrenShown(open(ParentProfile.class, profileItem())).getChildAt(1)));
        final EditProfile edit = open(EditProfile.class, follow(childHub, R.id.ProfileEdit));
        // A child's data is fetched from the server rather than taken from the parent's login, so
        // the form is awaited until Omar's user name appears.
        waitUntil(() -> text(edit, R.id.EditUserName).equals("omar"));
        assertEquals("5678", text(edit, R.id.EditPassword));
        ((TextView) edit.findViewById(R.id.EditPassword)).setText("9999");
        // The save is written to user 16's record on the server, not to the parent's.
        edit.findViewById(R.id.SaveEdit).performClick();
        waitForToast(R.string.SaveDone);
        assertEquals("9999", SchoolServer.user("16").get("Password").getAsString());
    }

    @Test
    public void aRefusedEditOrAnUnreadableAnswerShowsAndChangesNothing() {
        logIn("student", "1234");
        // Changing the server's password for user 15 after login makes the save be refused, and
        // the server's message is shown as a toast.
        SchoolServer.user("15").addProperty("Password", "changed-elsewhere");
        // Opened straight, with no hub before it.
        EditProfile edit = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class));
        ((TextView) edit.findViewById(R.id.EditMobile)).setText("0111");
        edit.findViewById(R.id.SaveEdit).performClick();
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save changes neither the stored mobile nor the server's.
        assertEquals("0100000015", stored.getUserMobile());
        assertEquals("0100000015", SchoolServer.user("15").get("Mobile").getAsString());

        // Logs in again as the parent, replacing the stored student.
        logIn("parent", "4321");
        // Name becomes a JSON object where a string is read, so the children's answer cannot be
        // used: the hub shows try_again and adds no rows.
        SchoolServer.user("16").add("Name", new com.google.gson.JsonObject());
        ParentProfile hub = open(ParentProfile.class, profileItem());
        waitForToast(R.string.try_again);
        assertEquals(0, ((ViewGroup) hub.findViewById(R.id.ProfileChildren)).getChildCount());
    }

    @Test
    public void choosingArabicShowsTheNextScreenInArabicAndEnglishTurnsItBack() {
        logIn("parent", "4321");
        ParentProfile hub = open(ParentProfile.class, profileItem());
        // Arabic first, then English, so switching back is checked too.
        for (String lang : new String[]{"ar", "en"}) {
            // Each round opens Setting from the hub the previous round built.
            Setting setting = open(Setting.class, follow(hub, R.id.ProfileSetting));
            setting.findViewById(lang.equals("ar") ? R.id.ar : R.id.en).performClick();
            // The choice is stored at once under "key_lang" in the "lang" preferences.
            assertEquals(lang, RuntimeEnvironment.getApplication().getSharedPreferences("lang", 0).getString("key_lang", ""));
            // Going back starts a fresh ParentProfile, and only that new screen is checked for the
            // language.
            setting.onBackPressed();
            hub = open(ParentProfile.class, started(setting));
            assertEquals(lang.equals("ar") ? "الملف الشخصي" : "Profile", text(hub, R.id.TextToolbar));
            // In Arabic the toolbar's back arrow points right, in English left.
            assertEquals(lang.equals("ar") ? R.drawable.right_arrow : R.drawable.left_arrow,
                    shadowOf(((Toolbar) hub.findViewById(R.id.MainToolbar)).getNavigationIcon()).getCreatedFromResId());
        }
    }
}
