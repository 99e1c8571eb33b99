/*
 * Drives the Login screen by typing into its fields and clicking, then checks what the server's
 * answer leaves behind: stored user fields and a started Home on success, a toast on failure.
 * logInWith sets up a new Login activity on each call, so a second attempt in the same test starts
 * clean.
 */
package drarevel.com.utopials_school.home;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.LogInPackage.Login;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.Utils.SharedPreference;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends SchoolTest {

    @Test
    public void aKnownStudentLogsInAndHomeOpens() {
        Login login = logInWith("student", "1234");
        final SharedPreference user = new SharedPreference(login);
        // Login answers asynchronously, so the stored user id marks the end.
        waitUntil(user::IsLogin);
        assertEquals("15", user.getUserId());
        assertEquals("Student", user.getUserType());
        assertEquals("Sara Ali", user.getName());
        assertEquals("sara@school.example", user.getUserEmail());
        // After a successful login, Login starts Home.
        assertEquals(Home.class.getName(), started(login).getComponent().getClassName());
        assertTrue(SchoolServer.overTls.contains("/SchoolSevices/api/Account/Login"));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        Login login = logInWith("student", "");
        // A filled user name with an empty password gets the fill-all-fields toast.
        waitForToast(R.string.fillAllfield);
        logInWith("student", "9999");
        // A wrong password gets the user-not-found toast.
        waitForToast(R.string.usernotfound);
    }

    private static Login logInWith(String userName, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        ((TextView) login.findViewById(R.id.UserName)).setText(userName);
        ((TextView) login.findViewById(R.id.Password)).setText(password);
        login.findViewById(R.id.Login).performClick();
        return login;
    }
}
