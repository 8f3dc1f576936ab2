/*
 * Robolectric tests for the Instagram page on the main screen's third tab, with Instagram already
 * chosen as the source. Without a session the container shows InsLoginFragment, and logging in
 * there stores the cookie, user ID and account list, then swaps to HomeFragment. Home has two
 * child pages, a following list and story trays, both ordered newest story first and sortable by
 * name. The tests also check that tapping a tray opens UserDetailActivity, and that rebuilding
 * home's view keeps exactly two pages. Accounts, follows and stories are added once for the class.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.InsTestSupport;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.InstagramAccounts;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The Instagram page of the main screen: the login, then the home page with its following list and story trays. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {
    @BeforeClass
    public static void addData() throws Exception {
        InstagramAccounts ig = InstagramAccounts.of(social);
        ig.addAccount("me", "secret", "Me Myself");
        ig.addAccount("adam", "a", "Adam Young");
        ig.addAccount("zoe", "z", "Zoe Adams");
        ig.addAccount("bob", "b", "Bob Brown");
        for (String followed : new String[]{"adam", "zoe", "bob"}) {
            ig.follow("me", followed);
        }
        ig.addStory("adam", new byte[]{1});
        // Waiting over a second makes zoe's story clearly newer than adam's, which fixes the
        // newest-first order zoe then adam.
        Thread.sleep(1100);
        ig.addStory("zoe", new byte[]{2});
    }

    @Before
    public void instagramChosen() {
        // is_choose_story true with story_type 1 makes the third tab open the Instagram page.
        setNotFirstRun();
        prefs().edit().putBoolean("is_choose_story", true).putInt("story_type", 1).commit();
    }

    private static MainContainerFragment openInstagramPage() {
        MainActivity main = startMain();
        // Tab index 2 holds the stories container.
        tapTab(main, 2);
        return page(main, MainContainerFragment.class);
    }

    private static HomeFragment loggedInHome() throws Exception {
        // Logging in before the page opens makes the container show HomeFragment directly.
        InsTestSupport.logIn(social, "me", "secret");
        MainContainerFragment container = openInstagramPage();
        assertTrue(container.currentFragment instanceof HomeFragment);
        return (HomeFragment) container.currentFragment;
    }

    /**
     * Each row must be a User; any other row type throws ClassCastException.
     */
    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) names.add(((User) row).getUsername());
        return names;
    }

    @Test
    public void withoutCookieLoginPageShowsAndLoginShowsHome() throws Exception {
        MainContainerFragment container = openInstagramPage();
        assertTrue(container.currentFragment instanceof InsLoginFragment);

        // Drives the login through the page's WebView, as a user would.
        InsTestSupport.logInOnPage(container.currentFragment.requireView().findViewById(R.id.webView), social, "me", "secret");

        // The session cookie, the user's ID and the list of all accounts are saved in the
        // preferences.
        assertTrue(prefs().getString("current_user_cookie", "").contains("sessionid="));
        assertEquals(Long.parseLong(social.user("me").id), prefs().getLong("current_user_id", 0));
        assertTrue(prefs().getString("all_account", "").contains(social.user("me").id));
        assertTrue(container.currentFragment instanceof HomeFragment);
    }

    @Test
    public void homeShowsFollowingsAndTraysAndSortByNameReorders() throws Exception {
        HomeFragment home = loggedInHome();
        FollowingFragment following = (FollowingFragment) home.fragments.get(0);
        HomeStoryFragment trays = (HomeStoryFragment) home.fragments.get(1);
        // The following list has four entries, "me" plus the three followed accounts. Only adam
        // and zoe have stories, so there are two trays.
        waitFor(() -> following.items.size() == 4 && trays.items.size() == 2);
        // Newest story first; the logged-in user and accounts without stories after.
        assertEquals(List.of("zoe", "adam", "me", "bob"), names(following.items));
        assertEquals(List.of("zoe", "adam"), names(trays.items));
        assertEquals("me", home.user.getUsername());

        // Sort by name stores story_sort_type 1 and reorders both pages alphabetically.
        home.requireView().findViewById(R.id.ivHomeSort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rlSortByName).performClick();
        sort.findViewById(R.id.tvSortOk).performClick();
        // The pages reorder in the background, so the wait lasts until both start with adam.
        waitFor(() -> "adam".equals(names(trays.items).get(0)) && "adam".equals(names(following.items).get(0)));

        assertEquals(1, prefs().getInt("story_sort_type", 0));
        assertEquals(List.of("adam", "bob", "me", "zoe"), names(following.items));
        assertEquals(List.of("adam", "zoe"), names(trays.items));
    }

    @Test
    public void tappingTrayOpensThatUsersStories() throws Exception {
        HomeFragment home = loggedInHome();
        HomeStoryFragment trays = (HomeStoryFragment) home.fragments.get(1);
        waitFor(() -> trays.items.size() == 2);
        // In newest-first order, row 1 is adam's tray. The intent carries adam's User and the
        // position 1.
        tapRow(trays.requireView().findViewById(R.id.rvRecyclerView), 1);

        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("adam", next.<User>getParcelableExtra("key_user_detail").getUsername());
        assertEquals(1, next.getIntExtra("key_user_detail_position", 0));
    }

    @Test
    public void homeMadeAgainKeepsItsTwoPages() throws Exception {
        HomeFragment home = loggedInHome();
        // its view is made again, as on a return from the back stack, while its pages live on
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        idle();
        // Rebuilding the view must not add pages again, so the count stays at two.
        assertEquals(2, home.fragments.size());
    }
}
