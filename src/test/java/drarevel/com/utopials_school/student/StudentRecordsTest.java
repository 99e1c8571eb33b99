package drarevel.com.utopials_school.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import drarevel.com.utopials_school.Absence.Activity.Absence;
import drarevel.com.utopials_school.LeavePermission.Activity.LeavePermission;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Results.Activity.Results;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.StudentAccount.Activity.StudentAccount;
import drarevel.com.utopials_school.TimeTable.Activity.TimeTable;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Absences, leave permissions, results, fees account and timetable of student 15 (Sara). */
public class StudentRecordsTest extends SchoolTest {

    /** The screen as the hub (no extras) or a notification ("id" extra) opens it. */
    private static <T extends Activity> T open(Class<T> screen, String id) {
        // With a null id no extra is added and the screen falls back on the stored login, so tests
        // that pass "15" need no logIn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (id != null)
            intent.putExtra("id", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Sets the two date pickers (month 1-12) and presses the show button. */
    private static void search(Activity a, int show, int fromMonth, int toMonth, int toDay) {
        ((DatePicker) a.findViewById(R.id.FromDatePicker)).updateDate(2026, fromMonth - 1, 1);
        ((DatePicker) a.findViewById(R.id.ToDatePicker)).updateDate(2026, toMonth - 1, toDay);
        // The pickers take 0-based months, hence the minus one above; the year is always 2026 and
        // the range always starts on day 1, so 3, 4, 30 asks for 1 March to 30 April 2026.
        a.findViewById(show).performClick();
    }

    /** The texts of a table's rows, cells joined by "|", rows by "/". */
    private static String rows(TableLayout table) {
        // The header row counts as a row: a header Date, Reason and one row 2026-04-02, Late bus
        // give "Date|Reason/2026-04-02|Late bus". Every child must be a TableRow and every cell a
        // TextView, or the casts throw.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
                text.append(j == 0 ? (i == 0 ? "" : "/") : "|").append(((TextView) row.getChildAt(j)).getText());
        }
        return text.toString();
    }

    private static boolean snackbar(Activity a, String text) {
        // Looked up in the whole window; before a snackbar shows this finds nothing and gives
        // false, so callers keep polling.
        TextView bar = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return bar != null && bar.getText().toString().equals(text);
    }

    @Test
    public void absenceListsTheRangeReplacesRowsAndSaysWhenNone() {
        logIn("student", "1234");
        Absence absence = open(Absence.class, null);
        TableLayout table = absence.findViewById(R.id.AbsenceTable);
        search(absence, R.id.showAbsence, 3, 3, 31);
        // Three children are the header and the two March absences.
        waitUntil(() -> table.getChildCount() == 3);
        assertEquals("Date|Reason/2026-03-04|Sick/2026-03-18|Family trip", rows(table));
        // A second search replaces the rows rather than adding to them: the header plus the one
        // April absence.
        search(absence, R.id.showAbsence, 4, 4, 30);
        waitUntil(() -> table.getChildCount() == 2);
        assertEquals("Date|Reason/2026-04-02|Late bus", rows(table));
        // May to June holds none; the message is checked as literal English text, not a string
        // resource as for leave permissions.
        search(absence, R.id.showAbsence, 5, 6, 30);
        waitUntil(() -> snackbar(absence, "No Absence in This Range"));
    }

    @Test
    public void absenceFromNotificationUsesTheIdExtra() {
        // No logIn: the id extra alone names the student.
        Absence absence = open(Absence.class, "15");
        TableLayout table = absence.findViewById(R.id.AbsenceTable);
        search(absence, R.id.showAbsence, 3, 4, 30);
        // Four children: the header plus the two March and one April absences.
        waitUntil(() -> table.getChildCount() == 4);
        // The request carries school key 42, user 15 and the dates as unpadded month-day-year, so
        // 1 March is 3-1-2026.
        assertTrue(SchoolServer.requests.contains("/SchoolSevices/api/SchoolKey/42/User/15/GetAbsences/From/3-1-2026/To/4-30-2026"));
    }

    @Test
    public void leavePermissionsListTheRangeReplaceRowsAndSayWhenNone() {
        LeavePermission leave = open(LeavePermission.class, "15");
        TableLayout table = leave.findViewById(R.id.LeavePermissionTable);
        search(leave, R.id.showLeavePermission, 3, 4, 30);
        // The header plus 9 March and 15 April; the April-only search then drops March, and
        // January to February finds nothing.
        waitUntil(() -> table.getChildCount() == 3);
        assertEquals("Date|Reason/2026-03-09|Dentist/2026-04-15|Family matter", rows(table));
        search(leave, R.id.showLeavePermission, 4, 4, 30);
        waitUntil(() -> table.getChildCount() == 2);
        assertEquals("Date|Reason/2026-04-15|Family matter", rows(table));
        search(leave, R.id.showLeavePermission, 1, 2, 28);
        waitUntil(() -> snackbar(leave, leave.getString(R.string.noLeavePermission)));
    }

    @Test
    public void resultsListASemesterWithTotalsOrSayNoResult() {
        logIn("student", "1234");
        Results results = open(Results.class, null);
        Spinner years = results.findViewById(R.id.YearSpinner);
        // The years come from the server, so the spinner is awaited until it has an adapter.
        waitUntil(() -> years.getAdapter() != null);
        assertEquals(2, years.getAdapter().getCount());
        assertEquals("2024-2025", years.getAdapter().getItem(1));
        // The first of the two years is chosen explicitly.
        years.setSelection(0);
        results.findViewById(R.id.ShowResult).performClick();
        TableLayout table = results.findViewById(R.id.ResultTable);
        waitUntil(() -> table.getChildCount() == 3);
        assertEquals("Subject|Full mark|Mark/Math|100|92/Science|50|41", rows(table));
        View card = results.findViewById(R.id.TotalCard);
        // The card totals the full marks, 100 + 50 = 150.0, and the marks, 92 + 41 = 133.0,
        // printed as doubles.
        assertTrue(shows(card, "150.0") && shows(card, "133.0"));
        ((Spinner) results.findViewById(R.id.SemesterSpinner)).setSelection(3);
        // The fourth semester has no result for that year, shown as the noResult message.
        results.findViewById(R.id.ShowResult).performClick();
        waitForToast(R.string.noResult);
    }

    @Test
    public void resultsFromNotificationUseTheIdExtraForYearsAndResults() {
        Results results = open(Results.class, "15");
        Spinner years = results.findViewById(R.id.YearSpinner);
        waitUntil(() -> years.getAdapter() != null);
        assertEquals(2, years.getAdapter().getCount());
        // Pressing show without choosing a year uses the spinner's first, which gives the same
        // table as the logged-in test.
        results.findViewById(R.id.ShowResult).performClick();
        TableLayout table = results.findViewById(R.id.ResultTable);
        waitUntil(() -> table.getChildCount() == 3);
        assertEquals("Subject|Full mark|Mark/Math|100|92/Science|50|41", rows(table));
    }

    @Test
    public void feesAccountListsAYearsInstallmentsAndTotals() {
        logIn("student", "1234");
        StudentAccount account = open(StudentAccount.class, null);
        Spinner years = account.findViewById(R.id.YearSpinner);
        waitUntil(() -> years.getAdapter() != null);
        // The year defaults to 2025-2026 with no selection made.
        assertEquals("2025-2026", years.getSelectedItem());
        account.findViewById(R.id.ShowAccountStatement).performClick();
        TableLayout table = account.findViewById(R.id.acc_statment_table);
        waitUntil(() -> table.getChildCount() == 3);
        assertEquals("Entry no.|Receipt no.|Date|Credit|Debit|Description|Type"
                + "/1|501|2025-09-01|0.0|6000.0|Tuition|Invoice/2|502|2025-10-01|2500.0|0.0|First installment|Receipt", rows(table));
        View card = account.findViewById(R.id.CardTotal);
        // Debit 6000.0 and credit 2500.0 leave a balance of 3500.0; the runs of spaces are part of
        // the card's text and must match exactly.
        assertTrue(shows(card, "Total debit   6000.0") && shows(card, "Total credit   2500.0") && shows(card, "Balance    3500.0"));
    }

    @Test
    public void yearsTheServerFailsToGiveLeaveTheScreensFree() {
        logIn("student", "1234");
        // the server lacks the fees data, so it answers the years with an error status
        SchoolServer.data.getAsJsonObject("student").remove("quedes");
        // The fees screen asks for the years on opening; the error status shows err_try, and its
        // loading dialog must not be left showing.
        open(StudentAccount.class, null);
        waitForToast(R.string.err_try);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Results asks for the years the same way; once its dialog closes the spinner holds none,
        // so pressing show gives noYear and leaves no dialog showing.
        Results results = open(Results.class, null);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        results.findViewById(R.id.ShowResult).performClick();
        waitForToast(R.string.noYear);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timetableLoadsTheTermsImageOrSaysNotFound() {
        openHome();
        logIn("student", "1234");
        TimeTable timeTable = open(TimeTable.class, null);
        timeTable.findViewById(R.id.ShowTable).performClick();
        // the server's 8 x 8 image of that term (the school logo stands in when it fails)
        ImageView image = timeTable.findViewById(R.id.TableImage);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8);
        // The image is named from the student and the term, here user 15 and the first term.
        assertTrue(SchoolServer.requests.contains("/TimeTable/15-First.png"));
        ((Spinner) timeTable.findViewById(R.id.SemesterSpinner)).setSelection(1);
        // The second term has no image on the server, shown as the TableNotfound message.
        timeTable.findViewById(R.id.ShowTable).performClick();
        waitForToast(R.string.TableNotfound);
    }
}
