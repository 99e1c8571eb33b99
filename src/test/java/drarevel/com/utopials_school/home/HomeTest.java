/*
 * Opens Home and checks what it shows from the server's answers: the school's name in the toolbar,
 * the news list with its images, and the stored photo domain. One test edits SchoolServer.data
 * before Home is built, so the answer lacks its news list or its image paths. Another checks the
 * bottom bar: its centre opens Login, and its profile item is refused without a stored user.
 */
package drarevel.com.utopials_school.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import drarevel.com.utopials_school.Home.Activity.Home;
import drarevel.com.utopials_school.LogInPackage.Login;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.SchoolTest;
import drarevel.com.utopials_school.Utils.SharedPreference;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends SchoolTest {

    @Test
    public void opensWithTheSchoolsNameAndItsNews() {
        final Home home = Robolectric.setupActivity(Home.class);
        // The title comes from resources at once, before any server answer.
        assertEquals(home.getString(R.string.SchoolName), ((TextView) home.findViewById(R.id.TextToolbar)).getText().toString());
        final RecyclerView news = home.findViewById(R.id.home_recyclerView);
        // The two news items appear only once the answer has been bound.
        waitUntil(() -> news.getChildCount() == 2);
        assertTrue(shows(news, "Sports day"));
        assertTrue(shows(news, "10/12/2026"));
        assertTrue(shows(news, "Welcome back to school."));
        // Loading Home also stores the school's information, including this domain.
        assertEquals("http://school-services.example/", new SharedPreference(home).getPhotoDomain());
        // The school-information request path must appear in SchoolServer.overTls.
        assertTrue(SchoolServer.overTls.contains("/SchoolSevices/api/SchoolKey/42/GetSchoolInformations"));
        // the image, from the photo domain (or Picasso's cache, once fetched)
        final ImageView image = news.getChildAt(0).findViewById(R.id.ImageNews);
        waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void newsWithoutItsListOrWithoutImagePathsStillOpens() {
        // Taking the news list out of the server data makes the answer lack it; the list is kept
        // so it can be put back below.
        JsonArray news = SchoolServer.data.remove("news").getAsJsonArray();
        final RecyclerView none = openHome().findViewById(R.id.home_recyclerView);
        // Waits for an adapter, since an empty list gives no child views to count.
        waitUntil(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());

        // One item loses its ImgUrl key and the other gets an empty path; both must still be
        // shown.
        news.get(0).getAsJsonObject().remove("ImgUrl");
        news.get(1).getAsJsonObject().addProperty("ImgUrl", "");
        SchoolServer.data.add("news", news);
        // A new Home, so the list is requested again with the edited data.
        final RecyclerView list = Robolectric.setupActivity(Home.class).findViewById(R.id.home_recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(shows(list, "School opens") && shows(list, "Sports day"));
    }

    @Test
    public void theBarsCentreOpensLoginAndItsProfileItemNeedsALogin() {
        Home home = Robolectric.setupActivity(Home.class);
        ViewGroup bar = home.findViewById(R.id.space);
        // Child 1 of the bar opens Login with nobody logged in.
        bar.getChildAt(1).performClick();
        assertEquals(Login.class.getName(), started(home).getComponent().getClassName());
        // Child 2 needs a login, so with nothing stored it shows the MustLogin toast and starts
        // nothing.
        bar.getChildAt(2).performClick();
        waitForToast(R.string.MustLogin);
        // started pops intents, so null means nothing was started after the Login intent already
        // taken.
        assertNull(started(home));
        // the news, asked for at the start, lands in this test and not in the next one
        final RecyclerView news = home.findViewById(R.id.home_recyclerView);
        waitUntil(() -> news.getChildCount() == 2);
    }
}
