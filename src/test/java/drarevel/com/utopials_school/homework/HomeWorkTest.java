/*
 * Drives the homework screens under Robolectric against the in-process SchoolServer, with the
 * student logged in before every test. Each test builds a list screen with the intent extra id 15
 * and waits for its subject spinner. It then picks a subject and a December 2026 date range, shows
 * the list, taps a row and builds the exam screen from the intent that tap started. Answers are
 * sent, and the result dialog, the toasts or the answers stored in SchoolServer.data are checked.
 * Failures are made by removing an exam kind from the server's homework data, and exam timers are
 * driven by idling the main looper for whole minutes.
 */
package drarevel.com.utopials_school.homework;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drarevel.com.utopials_school.HomeWork.Activity.Articles_Exams;
import drarevel.com.utopials_school.HomeWork.Activity.Choice;
import drarevel.com.utopials_school.HomeWork.Activity.HomeWorkCategory;
import drarevel.com.utopials_school.HomeWork.Activity.Home_Work;
import drarevel.com.utopials_school.HomeWork.Activity.Multichoiceexams;
import drarevel.com.utopials_school.HomeWork.Activity.TfExams;
import drarevel.com.utopials_school.HomeWork.Activity.Trueorfalse;
import drarevel.com.utopials_school.HomeWork.Activity.UploadandDownload_HW;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.SchoolTest;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework screens. */
public class HomeWorkTest extends SchoolTest {

    @Before
    public void logInStudent() {
        // Runs before each test, so every screen here sees the student's session.
        logIn("student", "1234");
    }

    @Test
    public void categoryOpensTheFourLists() {
        // setupActivity takes the screen through create, start and resume, so the card listeners
        // are in place before the clicks.
        HomeWorkCategory category = Robolectric.setupActivity(HomeWorkCategory.class);
        int[] cards = {R.id.TrueFalseCard, R.id.ChoiceCard, R.id.ArticleCard, R.id.UploadDownloadCard};
        Class<?>[] screens = {TfExams.class, Multichoiceexams.class, Articles_Exams.class, UploadandDownload_HW.class};
        for (int i = 0; i < 4; i++) {
            category.findViewById(cards[i]).performClick();
            Intent intent = started(category);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each card passes the id on as an int extra; 15 is the same id every other test hands
            // the list screens.
            assertEquals(15, intent.getIntExtra("id", 0));
        }
    }

    @Test
    public void trueFalseExamIsTakenAndGraded() {
        TfExams exams = Robolectric.buildActivity(TfExams.class, new Intent().putExtra("id", 15)).setup().get();
        // The spinner fills asynchronously. Index 2 being "All subjects" means two subjects come
        // before it, and the written-exam test relies on that entry to list both subjects' exams.
        Spinner subjects = waitForSubjects(exams);
        assertEquals("All subjects", subjects.getAdapter().getItem(2));
        // Only the start date is set here, so the search is refused with the fill-all-fields
        // toast; listExams sets both dates just below.
        pickDate(exams, R.id.fromDate, 1);
        exams.findViewById(R.id.ShowHomeWork).performClick();
        assertEquals(exams.getString(R.string.fillAllfield), ShadowToast.getTextOfLatestToast());

        // Subject 0 is Mathematics, whose December range holds one true-or-false exam.
        RecyclerView list = listExams(exams, 0, R.id.tf_exams_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Numbers quiz"));
        // open builds Trueorfalse from the very intent the row started, so the title and date come
        // through that intent or the screen's own load.
        Trueorfalse exam = open(Trueorfalse.class, exams, list);
        assertEquals("Numbers quiz", ((TextView) exam.findViewById(R.id.examtitle)).getText().toString());
        assertEquals("2026-12-20", ((TextView) exam.findViewById(R.id.examdate)).getText().toString());
        // The countdown starts at 900, and the pattern accepts 890 to 900, so up to ten ticks may
        // pass while the wait runs.
        waitUntil(() -> ((TextView) exam.findViewById(R.id.examtime)).getText().toString().matches("89\\d|900"));
        RecyclerView questions = exam.findViewById(R.id.tf_rec);
        // Questions load after the screen is up, so both rows are awaited before they are tapped
        // by child index.
        waitUntil(() -> questions.getChildCount() == 2);
        assertTrue(shows(questions, "2 + 2 = 4"));
        questions.getChildAt(0).findViewById(R.id.TrueAnswer).performClick();
        questions.getChildAt(1).findViewById(R.id.FalseAnswer).performClick();
        exam.findViewById(R.id.submit).performClick();
        // True for "2 + 2 = 4" and False for "7 is an even number" are both right, so the dialog
        // shows the full 4 of 4. The row checked is the second question.
        assertResult("7 is an even number", "Total mark 4 From 4");
    }

    @Test
    public void multipleChoiceExamIsTakenAndGraded() {
        Multichoiceexams exams = Robolectric.buildActivity(Multichoiceexams.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(exams);
        RecyclerView list = listExams(exams, 0, R.id.choice_rec);
        assertEquals(1, list.getAdapter().getItemCount());
        Choice exam = open(Choice.class, exams, list);
        RecyclerView questions = exam.findViewById(R.id.choice_rec);
        waitUntil(() -> questions.getChildCount() > 0);
        // row scrolls each position into view first, since a row the RecyclerView has not laid out
        // has no view to click.
        row(questions, 0).findViewById(R.id.Choice2).performClick();
        row(questions, 1).findViewById(R.id.Choice2).performClick();
        exam.findViewById(R.id.savechoice).performClick();
        // Picking the second option on both questions scores 3 of the 6 marks.
        assertResult("5 x 5 =", "Total mark 3 From 6");
    }

    @Test
    public void writtenExamsAreSentOneAfterTheOther() {
        Articles_Exams exams = Robolectric.buildActivity(Articles_Exams.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(exams);
        // Subject index 2, All subjects, lists one written exam from each subject, so the loop
        // below sends two different exams.
        RecyclerView list = listExams(exams, 2, R.id.ar_exams_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int row = 0; row < 2; row++) {
            // The same list screen stays alive while each exam screen returns to it, so both rows
            // are opened from it.
            Home_Work exam = open(Home_Work.class, exams, list, row);
            RecyclerView questions = exam.findViewById(R.id.hw_rec);
            waitUntil(() -> questions.getChildCount() > 0);
            ((EditText) questions.getChildAt(0).findViewById(R.id.Answer)).setText("Answer " + row);
            exam.findViewById(R.id.submitar).performClick();
            // Sending is asynchronous; the Done toast marks the server's acceptance, after which
            // the exam screen starts Articles_Exams again.
            waitUntil(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Articles_Exams.class.getName(), started(exam).getComponent().getClassName());
            // Without this reset, the second pass would see the first pass's Done toast and go on
            // before its own answer is stored.
            ShadowToast.reset();
        }
        // The server stores each answer under kind/title/student id, so the two keys prove each
        // text went with its own exam.
        JsonObject answers = SchoolServer.data.getAsJsonObject("homework").getAsJsonObject("answers");
        assertTrue(answers.get("articles/Triangles/15").toString().contains("Answer 0"));
        assertTrue(answers.get("articles/The water cycle/15").toString().contains("Answer 1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void examSearchThatTheServerFailsIsToldAndUnblocked() {
        // The kinds are the keys in the server's homework data behind the matching screen, in the
        // same order.
        Class<?>[] screens = {TfExams.class, Multichoiceexams.class, Articles_Exams.class};
        String[] kinds = {"rightwrong", "multichoice", "articles"};
        for (int i = 0; i < 3; i++) {
            Activity exams = Robolectric.buildActivity((Class<? extends Activity>) screens[i], new Intent().putExtra("id", 15)).setup().get();
            waitForSubjects(exams);
            // without its exams the server answers the search with an error status
            SchoolServer.data.getAsJsonObject("homework").remove(kinds[i]);
            pickDate(exams, R.id.fromDate, 1);
            pickDate(exams, R.id.toDate, 31);
            exams.findViewById(R.id.ShowHomeWork).performClick();
            // The failed search must be reported with the try-again toast.
            waitForToast(R.string.err_try);
            // The latest dialog is the one shown for the search; it must be dismissed after the
            // failure, or the screen would stay blocked.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The reset makes the next screen's wait need a toast of its own.
            ShadowToast.reset();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void examTimersStopWithTheirScreen() {
        Class<?>[][] screens = {{TfExams.class, Trueorfalse.class}, {Multichoiceexams.class, Choice.class}, {Articles_Exams.class, Home_Work.class}};
        int[] lists = {R.id.tf_exams_recycler, R.id.choice_rec, R.id.ar_exams_recycler};
        for (int i = 0; i < 3; i++) {
            Activity exams = Robolectric.buildActivity((Class<? extends Activity>) screens[i][0], new Intent().putExtra("id", 15)).setup().get();
            waitForSubjects(exams);
            // The first Mathematics row is tapped directly, and the exam screen is built from the
            // intent that tap started.
            row(listExams(exams, 0, lists[i]), 0).performClick();
            ActivityController<? extends Activity> exam = Robolectric.buildActivity((Class<? extends Activity>) screens[i][1], started(exams)).setup();
            // Clearing earlier starts leaves started(...) to report only what the exam screen does
            // after it is destroyed.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // Dialogs already shown are counted, so a dialog raised by a timer still running would
            // show up as a difference.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // as on rotation: the screen goes while its exam still runs
            exam.pause().stop().destroy();
            // Twenty-one minutes of looper time is well past the eleven after which the
            // multiple-choice exam runs out in the next test. A live timer would then start the
            // list screen or show the result dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
            assertNull(started(exam.get()));
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void multipleChoiceExamThatTimesOutIsSentWithoutAResultOnTheLeftScreen() {
        Multichoiceexams exams = Robolectric.buildActivity(Multichoiceexams.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(exams);
        Choice exam = open(Choice.class, exams, listExams(exams, 0, R.id.choice_rec));
        // Eleven minutes of looper time lets the countdown expire, which sends the answers and
        // starts the list screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(Multichoiceexams.class.getName(), started(exam).getComponent().getClassName());
        // what the list's CLEAR_TOP start does to the exam screen on a device
        exam.finish();
        // The answers still reach the server after the screen has finished; Done is the toast of
        // that send.
        waitUntil(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        // No result dialog is built for a screen that has gone, so the latest dialog has no
        // TotalDegree view.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.TotalDegree));
        // The unanswered exam is still stored under its multichoice key for student 15.
        assertTrue(SchoolServer.data.getAsJsonObject("homework").getAsJsonObject("answers").has("multichoice/Times tables/15"));
    }

    @Test
    public void answersThatFailToSendAreToldAndCanBeSentAgain() throws Exception {
        JsonObject homework = SchoolServer.data.getAsJsonObject("homework");
        TfExams tfExams = Robolectric.buildActivity(TfExams.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(tfExams);
        // All three exam screens are opened while the server still holds the exams, so each has
        // its questions before the failures are set up.
        Trueorfalse tf = open(Trueorfalse.class, tfExams, listExams(tfExams, 0, R.id.tf_exams_recycler));
        Articles_Exams articles = Robolectric.buildActivity(Articles_Exams.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(articles);
        Home_Work written = open(Home_Work.class, articles, listExams(articles, 0, R.id.ar_exams_recycler));
        Multichoiceexams choiceExams = Robolectric.buildActivity(Multichoiceexams.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(choiceExams);
        Choice choice = open(Choice.class, choiceExams, listExams(choiceExams, 0, R.id.choice_rec));
        // without the exams the server fails every answer, with an error status and no body
        homework.remove("rightwrong");
        homework.remove("articles");
        homework.remove("multichoice");
        int[] sends = {R.id.submit, R.id.submitar, R.id.savechoice};
        Activity[] screens = {tf, written, choice};
        // Each send must fail with the try-again toast. The reset keeps one screen's toast from
        // satisfying the next wait.
        for (int i = 0; i < 3; i++) {
            screens[i].findViewById(sends[i]).performClick();
            waitForToast(R.string.try_again);
            ShadowToast.reset();
        }
        // After SchoolServer.start() the same screens, still open, must send successfully, so a
        // failed send must leave them able to send again.
        SchoolServer.start();
        tf.findViewById(R.id.submit).performClick();
        // Nothing was ticked on the true-or-false exam, so the grade is 0 of 4.
        assertResult("2 + 2 = 4", "Total mark 0 From 4");
        ShadowToast.reset();
        written.findViewById(R.id.submitar).performClick();
        waitUntil(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void attachmentIsDownloaded() {
        // openHome starts the app, which stores the school's information, before this screen
        // loads.
        openHome();
        // With storage already granted, the tap goes straight to DownloadManager instead of asking
        // for the right.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadandDownload_HW screen = Robolectric.buildActivity(UploadandDownload_HW.class, new Intent().putExtra("id", 15)).setup().get();
        waitForSubjects(screen);
        ListView list = listExams(screen, 0, R.id.AttachmentList);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shows(list, "Fractions worksheet"));
        // This list is a ListView, so the tap goes through performItemClick for position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request joins the school's services host, the HomeWork folder and the attachment's
        // file name.
        assertEquals("http://school-services.example/HomeWork/fractions.txt", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    private static Spinner waitForSubjects(Activity screen) {
        Spinner subjects = screen.findViewById(R.id.SubjectSpinner);
        // The adapter is set only when the subjects arrive from the server, so its presence marks
        // the load as done; Mathematics is always first.
        waitUntil(() -> subjects.getAdapter() != null);
        assertEquals("Mathematics", subjects.getAdapter().getItem(0));
        return subjects;
    }

    /** Picks a day of December 2026 in the date field's picker. */
    private static void pickDate(Activity screen, int field, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, so the field holds the date before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the subject and December 2026, shows the list and waits for its rows. */
    private static <T extends ViewGroup> T listExams(Activity screen, int subject, int listId) {
        ((Spinner) screen.findViewById(R.id.SubjectSpinner)).setSelection(subject);
        pickDate(screen, R.id.fromDate, 1);
        pickDate(screen, R.id.toDate, 31);
        screen.findViewById(R.id.ShowHomeWork).performClick();
        // T lets callers take the list as a RecyclerView or, for attachments, as a ListView
        // without a cast.
        T list = screen.findViewById(listId);
        // Rows arrive with the server's reply, so no children yet means the search has not come
        // back.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static <T extends Activity> T open(Class<T> type, Activity exams, RecyclerView list) {
        // Opens the first row, the only one most lists here hold.
        return open(type, exams, list, 0);
    }

    /** Taps the row and starts the exam screen it asks for. */
    private static <T extends Activity> T open(Class<T> type, Activity exams, RecyclerView list, int row) {
        row(list, row).performClick();
        // started(exams) gives the intent the row's click asked for. Its target class is checked
        // before a screen is built from it, as the system would build it.
        Intent intent = started(exams);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the list to the row, as a person would, and gives the row's view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView makes holders only for rows on screen, and layout happens on a later pass.
        // So the list is scrolled first and the holder is awaited.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the result dialog and checks a question row and the total. */
    private static void assertResult(String question, String total) {
        // Both conditions are needed: another dialog may be the latest while the send runs, and
        // only the result dialog has TotalDegree.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.TotalDegree) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(total, ((TextView) result.findViewById(R.id.TotalDegree)).getText().toString());
        RecyclerView rows = result.findViewById(R.id.RecycleResult);
        // The result rows fill after the dialog shows, so the question row is awaited rather than
        // checked at once.
        waitUntil(() -> shows(rows, question));
    }
}
