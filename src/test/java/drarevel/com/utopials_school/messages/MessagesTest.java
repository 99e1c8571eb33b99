/*
 * Drives the messages screens under Robolectric against SchoolServer, after starting the app and
 * logging in as the student or the parent. Lists are read from the tab fragments of StudentMessage
 * or ParentMessage once they show an expected text. A message is opened by tapping its row and
 * building ShowMessageDetails from the intent that tap started. Replies, picked files and new
 * messages are sent, then checked in SchoolServer.data, in the server's TLS request log, or by
 * reopening the screens. Storage rights are answered through the shadow activity's last permission
 * request.
 */
package drarevel.com.utopials_school.messages;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import drarevel.com.utopials_school.Messages.Activity.ParentMessage;
import drarevel.com.utopials_school.Messages.Activity.SendMessage;
import drarevel.com.utopials_school.Messages.Activity.ShowMessageDetails;
import drarevel.com.utopials_school.Messages.Activity.StudentMessage;
import drarevel.com.utopials_school.Messages.Fragment.ReceivedMessage;
import drarevel.com.utopials_school.Messages.Fragment.SentMessage;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.SchoolTest;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends SchoolTest {

    @Test
    public void studentTabsListTheirOwnMessages() {
        logInAs("student", "1234");
        StudentMessage messages = Robolectric.buildActivity(StudentMessage.class).setup().get();
        // Each tab is awaited until it shows a subject that belongs to it, which also proves its
        // load has finished.
        RecyclerView received = tab(messages, ReceivedMessage.class, "Science project");
        RecyclerView sent = tab(messages, SentMessage.class, "Math homework");
        assertTrue(shows(received, "Mona Adel") && shows(sent, "Hany Samir"));
        // Omar's message and the parent's are not Sara's
        assertEquals(1, received.getAdapter().getItemCount());
        assertEquals(1, sent.getAdapter().getItemCount());
    }

    @Test
    public void readingAMessageShowsItAndMarksItRead() {
        logInAs("student", "1234");
        ShowMessageDetails details = open("Science project");
        assertEquals("Mona Adel", text(details, R.id.TextTeacherName));
        assertEquals("2026-10-05 09:30", text(details, R.id.MessageDate));
        assertEquals("Please bring your project on Sunday.", text(details, R.id.MessageContent));
        // Replies load after the message itself, so the reply row is awaited.
        waitUntil(() -> shows(details.findViewById(R.id.ReplayRecycle), "I will, thank you."));
        // message(1) finds the entry with Id 1 once, and the wait then polls that same object for
        // the Read marks on the message and on its first reply.
        JsonObject message = message(1);
        waitUntil(() -> message.has("Read") && message.get("Read").getAsBoolean()
                && message.getAsJsonArray("messagedata").get(0).getAsJsonObject().get("Read").getAsBoolean());
        // Both read calls must have gone over TLS: one for the message and one for its reply.
        assertTrue(SchoolServer.overTls.contains("/api/lastmessages/readmessage/SchoolKey/42/messageID/1")
                && SchoolServer.overTls.contains("/api/lastmessages/readcomment/SchoolKey/42/comentid/1"));
        // a student goes back to the student's messages
        details.onBackPressed();
        assertEquals(StudentMessage.class.getName(), started(details).getComponent().getClassName());
    }

    @Test
    public void aTypedReplyIsSentAndJoinsTheReplies() {
        logInAs("student", "1234");
        ShowMessageDetails details = open("Science project");
        ((EditText) details.findViewById(R.id.MessageReplay)).setText("Here is my poster.");
        details.findViewById(R.id.SendArrow).performClick();
        waitForToast(R.string.messageSent);
        // After a reply, the details screen starts the student's messages screen again.
        assertEquals(StudentMessage.class.getName(), started(details).getComponent().getClassName());
        // The reply goes through the same SendMessage call that new messages use.
        assertTrue(SchoolServer.overTls.contains("/SchoolSevices/api/SendMessage"));
        // Reopening loads the message afresh, so the new reply can only come from the server.
        ShowMessageDetails again = open("Science project");
        waitUntil(() -> shows(again.findViewById(R.id.ReplayRecycle), "Here is my poster."));
    }

    @Test
    public void aPickedFileIsSentAsBase64WithItsExtension() throws Exception {
        logInAs("student", "1234");
        // The file is put in external storage, where the picker below finds it.
        Files.write(new File(Environment.getExternalStorageDirectory(), "poster.txt").toPath(), "water cycle".getBytes());
        // With the right already granted, the upload choice starts the picker instead of asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShowMessageDetails details = open("Science project");
        details.findViewById(R.id.UploadIcon).performClick();
        // The upload icon opens a dialog, and its file entry starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.UploadFileText).performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        // The picker's content view holds its file ListView as the first child.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The file is clicked by position; no row view is needed, so null is passed.
        for (int i = 0; i < files.getCount(); i++)
            if (files.getItemAtPosition(i).equals("poster.txt"))
                files.performItemClick(null, i, i);
        // Picking finishes the picker with a result, which is handed back to the details screen by
        // hand.
        assertTrue(picker.isFinishing());
        shadowOf(details).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("poster.txt", text(details, R.id.FileNameChoose));
        details.findViewById(R.id.SendArrow).performClick();
        waitForToast(R.string.messageSent);
        JsonArray replies = message(1).getAsJsonArray("messagedata");
        // The new reply is the last entry of messagedata, and its attachment path is where the
        // server saved the upload.
        String path = replies.get(replies.size() - 1).getAsJsonObject().get("replayAttachment1").getAsString();
        assertTrue(path, path.startsWith("~/Messages/Sent/") && path.endsWith(".txt"));
        // Dropping the leading "~/" gives the path under the server's files folder. The bytes
        // there must equal the file's text, so the base64 that was sent decodes back to it.
        assertEquals("water cycle", new String(Files.readAllBytes(new File(SchoolServer.filesDir(), path.substring(2)).toPath())));
    }

    @Test
    public void tappingTheAttachmentHandsItsUrlToTheDownloadManager() {
        logInAs("student", "1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShowMessageDetails details = open("Science project");
        assertEquals("project.txt", text(details, R.id.AttachmentName));
        details.findViewById(R.id.AttachmentCard).performClick();
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        // The tap builds one download request for the attachment under the Messages folder of the
        // school's services host.
        assertEquals("http://school-services.example/Messages/project.txt",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aStorageRightOpensOnlyWhatAskedForItAndOnlyOnceGranted() {
        logInAs("student", "1234");
        ShowMessageDetails details = open("Science project");
        details.findViewById(R.id.UploadIcon).performClick();
        // The right is not granted in this test, so the image choice first asks for storage.
        ShadowDialog.getLatestDialog().findViewById(R.id.UploadImageText).performClick();
        // Denied, the request must start nothing.
        answerRightsRequest(details, PackageManager.PERMISSION_DENIED);
        assertNull(started(details));
        // The attachment tap asks for the right again. Granting it must start no screen but make
        // the download request, so the answer goes to the action that asked last.
        details.findViewById(R.id.AttachmentCard).performClick();
        answerRightsRequest(details, PackageManager.PERMISSION_GRANTED);
        assertNull(started(details));
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://school-services.example/Messages/project.txt",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /** Answers the screen's last storage-right request as the user would. */
    private static void answerRightsRequest(Activity activity, int result) {
        // The last request gives the code and permissions the screen used, so the answer matches
        // what the screen expects.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Earlier starts are cleared, so started(...) afterwards reports only what this answer
        // triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A grant is also applied to the application, so the screen's own permission check agrees
        // with the result passed in.
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void aNewMessageToATeacherOrAnAdministratorShowsInTheSentTab() {
        logInAs("student", "1234");
        send(StudentMessage.class, R.id.TeacherMessage, "Hany Samir", "Test dates");
        send(StudentMessage.class, R.id.AdminMessage, "Nadia Fathy", "Bus card");
        StudentMessage messages = Robolectric.buildActivity(StudentMessage.class).setup().get();
        RecyclerView sent = tab(messages, SentMessage.class, "Bus card");
        assertTrue(shows(sent, "Test dates") && shows(sent, "Nadia Fathy"));
        // The student's earlier sent message plus the two new ones make three.
        assertEquals(3, sent.getAdapter().getItemCount());
    }

    @Test
    public void aParentReadsTheirTabsAndWritesToAnAdministrator() {
        logInAs("parent", "4321");
        ParentMessage messages = Robolectric.buildActivity(ParentMessage.class).setup().get();
        // The parent's screen is built from the same tab fragments, filled with the parent's own
        // messages.
        assertTrue(shows(tab(messages, ReceivedMessage.class, "Parents meeting"), "Nadia Fathy"));
        assertTrue(shows(tab(messages, SentMessage.class, "Bus time"), "Karim Youssef"));
        // A parent's new message goes to an administrator through the same send path.
        send(ParentMessage.class, R.id.AdminMessage, "Karim Youssef", "Trip form");
        ParentMessage again = Robolectric.buildActivity(ParentMessage.class).setup().get();
        assertTrue(shows(tab(again, SentMessage.class, "Trip form"), "Karim Youssef"));
    }

    @Test
    public void emptyTextsAndRefusedMessagesAreNotSent() {
        logInAs("student", "1234");
        ShowMessageDetails details = open("Science project");
        // With an empty reply nothing is sent, and the toast asks for a message.
        details.findViewById(R.id.SendArrow).performClick();
        assertEquals(details.getString(R.string.pleaseEnterMess), ShadowToast.getTextOfLatestToast());
        // SendMessage is built directly with a recipient id the server does not know.
        Intent intent = new Intent(details, SendMessage.class).putExtra("TeacherId", "99").putExtra("TeacherName", "Nobody");
        SendMessage send = Robolectric.buildActivity(SendMessage.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.MessageText)).setText("Hello");
        // A subject is required as well, so text alone gets the fill-all-fields toast.
        send.findViewById(R.id.SendButton).performClick();
        assertEquals(send.getString(R.string.fillAllfield), ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.SubjectText)).setText("Hi");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        send.findViewById(R.id.SendButton).performClick();
        // The server refuses the unknown recipient, and its refusal text becomes the toast.
        waitUntil(() -> "Unknown sender or recipient".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(send));
        // A refused message starts no screen, and the server's list keeps its five entries.
        assertEquals(5, SchoolServer.data.getAsJsonObject("messages").getAsJsonArray("list").size());
    }

    /** Starts the app (which stores the school's information) and logs the user in. */
    private static void logInAs(String user, String password) {
        openHome();
        logIn(user, password);
    }

    /** The list of the host's tab of that class, once it shows the text. */
    private static RecyclerView tab(AppCompatActivity host, Class<? extends Fragment> type, String text) {
        // Fragments are matched by exact class, and each tab fragment's view is its RecyclerView.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments())
            if (fragment.getClass() == type) {
                // The wait both finds the tab loaded and proves the text is in it.
                waitUntil(() -> shows(fragment.getView(), text));
                return (RecyclerView) fragment.getView();
            }
        // If no tab has that class, the test fails with the class name.
        throw new AssertionError(type.getName());
    }

    /** Taps the row showing the text. */
    private static void click(RecyclerView list, String text) {
        // Only rows laid out as children are searched, so the text must be on screen.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        fail(text);
    }

    /** Opens the received message with that subject from the student's messages screen. */
    private static ShowMessageDetails open(String subject) {
        // The message is always opened from the student's screen, so this serves only the
        // student's received tab.
        StudentMessage messages = Robolectric.buildActivity(StudentMessage.class).setup().get();
        click(tab(messages, ReceivedMessage.class, subject), subject);
        return Robolectric.buildActivity(ShowMessageDetails.class, started(messages)).setup().get();
    }

    /** Picks the recipient from the host's menu and sends a message to it through SendMessage. */
    private static void send(Class<? extends Activity> host, int menuItem, String recipient, String subject) {
        // The reset keeps the messageSent wait below from being met by an earlier send's toast.
        ShadowToast.reset();
        Activity messages = Robolectric.buildActivity(host).setup().get();
        messages.findViewById(menuItem).performClick();
        // The recipient dialog's list fills from the server, so the dialog, its list and the
        // recipient's row are all awaited.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.childrec) != null
                && shows(ShadowDialog.getLatestDialog().findViewById(R.id.childrec), recipient));
        click((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.childrec), recipient);
        SendMessage send = Robolectric.buildActivity(SendMessage.class, started(messages)).setup().get();
        // The recipient's name reaches SendMessage in the intent and is shown there.
        assertTrue(shows(send.findViewById(R.id.TeacherName), recipient));
        ((EditText) send.findViewById(R.id.SubjectText)).setText(subject);
        ((EditText) send.findViewById(R.id.MessageText)).setText("Please see " + subject + ".");
        send.findViewById(R.id.SendButton).performClick();
        waitForToast(R.string.messageSent);
        // After sending, SendMessage starts the host screen it came from.
        assertEquals(host.getName(), started(send).getComponent().getClassName());
    }

    private static JsonObject message(int id) {
        // Scans the server's message list by Id; the object returned is the server's own, so later
        // changes to it are visible.
        for (com.google.gson.JsonElement message : SchoolServer.data.getAsJsonObject("messages").getAsJsonArray("list"))
            if (message.getAsJsonObject().get("Id").getAsInt() == id)
                return message.getAsJsonObject();
        // An unknown id fails the test.
        throw new AssertionError(id);
    }
}
