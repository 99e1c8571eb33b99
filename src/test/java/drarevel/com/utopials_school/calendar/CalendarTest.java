/*
 * Checks the Calendar screen end to end: a pushed notification opens it with event times, those
 * days carry marks in the month view, and tapping a day lists that day's events. tapDay turns a
 * day number into a touch point on the drawn grid, so the tests rely on seven Monday-first columns
 * under a header row. A last test follows the Contact Us item from Home and back through the
 * toolbar's navigation button.
 */
package drarevel.com.utopials_school.calendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import drarevel.com.utopials_school.Calendar.Activity.Calendar;
import drarevel.com.utopials_school.Contact_Us.Activity.ContactUS;
import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.Notification.MyFCMService;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.notification.NotificationTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarTest extends SchoolTest {

    /** Taps the middle of that day's cell in the month drawn (weeks start on Monday, under a row of day names). */
    private static void tapDay(CompactCalendarView view, int day) {
        // Draws once onto a throwaway bitmap so the view's month grid is laid out before the cell
        // size is read and the touch is sent.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTime(view.getFirstDayOfCurrentMonth());
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and adding 5 mod 7 gives Monday=0 through
        // Sunday=6, the column of the first day. Adding day-1 then gives the day's index in the
        // grid: a month starting on Wednesday (4) has offset 2, so day 20 is cell 21.
        int cell = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        int width = view.getWidth() / 7, height = view.getHeightPerDay();
        // Column cell % 7 and row cell / 7, each taken at its centre; the extra row skips the
        // day-name header. Cell 21 is column 0, row 3, so y is 4.5 cell heights.
        float x = (cell % 7 + 0.5f) * width, y = (cell / 7 + 1.5f) * height;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a fling or a
        // long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void notification5OpensCalendarWithEventDaysMarkedAndListed() throws Exception {
        // the first event notification carries the events' times
        MyFCMService service = Robolectric.setupService(MyFCMService.class);
        // push delivers that payload to the service and returns the posted notification; sending
        // its content intent records the start on the application's shadow.
        NotificationTest.push(service, "5&20").contentIntent.send();
        Intent opens = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The event times travel as the long array extra data, three of them here.
        assertEquals(3, opens.getExtras().getLongArray("data").length);

        // Built from the notification's own intent, so the screen reads those times.
        Calendar calendar = Robolectric.buildActivity(Calendar.class, opens).setup().get();
        NotificationTest.waitForServer();
        CompactCalendarView month = calendar.findViewById(R.id.compactcalendar_view);
        Toolbar toolbar = calendar.findViewById(R.id.MainToolbar);
        RecyclerView events = calendar.findViewById(R.id.EventRecycle);
        // Every time carried by the intent must have at least one event marked in the month view.
        for (long time : opens.getExtras().getLongArray("data"))
            assertTrue(month.getEvents(time).size() > 0);

        java.util.Calendar shown = java.util.Calendar.getInstance();
        shown.setTime(month.getFirstDayOfCurrentMonth());
        // Counts the months from the one shown to January 2027: from March 2026 that is 1*12 - 2 =
        // 10 scrolls right, and a negative count scrolls left instead.
        int toJanuary2027 = (2027 - shown.get(java.util.Calendar.YEAR)) * 12 - shown.get(java.util.Calendar.MONTH);
        for (int i = 0; i < Math.abs(toJanuary2027); i++)
            if (toJanuary2027 > 0) month.scrollRight(); else month.scrollLeft();
        // One step back from January 2027 lands on December 2026, the month whose 20th holds the
        // events.
        month.scrollLeft();
        // The toolbar title follows the month scrolled to, as the month name, a dash and the year.
        assertEquals("December-2026", toolbar.getTitle().toString());

        tapDay(month, 20);
        // Both of the 20th's events must be listed together.
        waitUntil(() -> shows(events, "Parents' meeting") && shows(events, "Winter concert"));
        tapDay(month, 21);
        // A day without events is checked across the whole window, not only in the list.
        waitUntil(() -> shows(calendar.getWindow().getDecorView(), "No Events"));

        // Scrolling right must move the title on to the next month.
        month.scrollRight();
        assertEquals("January-2027", toolbar.getTitle().toString());
        tapDay(month, 14);
        // The December entry must be gone, so the list is replaced and not appended to.
        waitUntil(() -> shows(events, "Science fair") && !shows(events, "Winter concert"));
    }

    @Test
    public void aDayMatchesEventsOfThatWholeDateOnly() {
        // An empty data array opens the screen without any notification times.
        Calendar calendar = Robolectric.buildActivity(Calendar.class, new Intent().putExtra("data", new long[0])).setup().get();
        NotificationTest.waitForServer();
        CompactCalendarView month = calendar.findViewById(R.id.compactcalendar_view);
        RecyclerView events = calendar.findViewById(R.id.EventRecycle);
        // setCurrentDate jumps straight to December 2026 without scrolling.
        month.setCurrentDate(new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 1).getTime());
        tapDay(month, 20);
        waitUntil(() -> shows(events, "Parents' meeting"));
        // 20 February 2026 is "2/20/2026", the end of December's "12/20/2026"
        month.setCurrentDate(new java.util.GregorianCalendar(2026, java.util.Calendar.FEBRUARY, 1).getTime());
        tapDay(month, 20);
        waitUntil(() -> shows(calendar.getWindow().getDecorView(), "No Events"));
        // The December entry must not appear in February's list.
        assertTrue(!shows(events, "Parents' meeting"));
    }

    @Test
    public void contactUsFromHomeShowsTheSchoolsContactData() {
        // buildActivity with setup runs create, start and resume before the test touches the
        // views.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.space)).getChildAt(0).performClick();
        Intent intent = started(home);
        assertEquals(ContactUS.class.getName(), intent.getComponent().getClassName());
        ContactUS contactUS = Robolectric.buildActivity(ContactUS.class, intent).setup().get();
        View screen = contactUS.getWindow().getDecorView();
        // The four contact lines come from the server, so the test polls until all of them show.
        waitUntil(() -> shows(screen, "Address: 12 School Street, Cairo") && shows(screen, "Phone: +20 100 000 0042")
                && shows(screen, "Email: info@school.example") && shows(screen, "Website: http://school-services.example/"));
        assertTrue(shows(screen, "Contact us"));
        Toolbar toolbar = contactUS.findViewById(R.id.MainToolbar);
        // The toolbar's navigation icon is an ImageButton child, so clicking each such child
        // triggers it.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        // That click must start Home.
        assertEquals(Home.class.getName(), started(contactUS).getComponent().getClassName());
    }
}
