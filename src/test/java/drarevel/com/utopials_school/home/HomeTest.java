package drarevel.com.utopials_school.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.LogInPackage.Login;
import drarevel.com.utopials_school.Profile.Activity.ParentProfile;
import drarevel.com.utopials_school.Profile.Activity.StudentProfile;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.Utils.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends SchoolTest {

    @Test
    public void opensWithTheSchoolsNameAndItsNews() {
        final Home home = Robolectric.setupActivity(Home.class);
        assertEquals(home.getString(R.string.SchoolName), ((TextView) home.findViewById(R.id.TextToolbar)).getText().toString());
        final RecyclerView news = home.findViewById(R.id.home_recyclerView);
        waitUntil(() -> news.getChildCount() == 2);
        assertTrue(shows(news, "Sports day"));
        assertTrue(shows(news, "10/12/2026"));
        assertTrue(shows(news, "Welcome back to school."));
        assertEquals("http://school-services.example/", new SharedPreference(home).getPhotoDomain());
        // the image, from the photo domain (or Picasso's cache, once fetched)
        final ImageView image = news.getChildAt(0).findViewById(R.id.ImageNews);
        waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void profileItemNeedsALoginThenOpensTheHubOfTheUsersType() {
        Home home = Robolectric.setupActivity(Home.class);
        clickItem(home, "Profile");
        waitForToast(R.string.MustLogin);

        logIn("student", "1234");
        home = Robolectric.setupActivity(Home.class);
        clickItem(home, "Profile");
        assertEquals(StudentProfile.class.getName(), started(home).getComponent().getClassName());

        logIn("parent", "4321");
        home = Robolectric.setupActivity(Home.class);
        clickItem(home, "Profile");
        assertEquals(ParentProfile.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void centreButtonOpensLogin() {
        Home home = Robolectric.setupActivity(Home.class);
        View bar = home.findViewById(R.id.space);
        ((android.view.ViewGroup) bar).getChildAt(1).performClick();
        assertEquals(Login.class.getName(), started(home).getComponent().getClassName());
    }

    private static void clickItem(Home home, String name) {
        android.view.ViewGroup bar = home.findViewById(R.id.space);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof TextView && ((TextView) bar.getChildAt(i)).getText().toString().equals(name))
                bar.getChildAt(i).performClick();
    }
}
