/*
 * Robolectric tests that open the user-detail screen for the seeded account "chef" while logged in
 * as "me". They check the three pages (feed, stories with the highlight tray, IGTV), loading a
 * second feed page on scroll, and batch download of ticked rows from the feed and from a highlight
 * reel. All server data is added once for the class in addData, and each test logs in again before
 * opening the screen through openChef. Downloads are checked by reading only the entries of
 * DownloadTaskManager.taskList after a count taken just before the clicks, so tasks queued by
 * earlier tests are left out.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import server.InstagramAccounts;
import util.DownloadTaskManager;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** A user's page: posts, stories with the highlight reels, IGTV; paging on; batch download. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest extends AppTest {
    /**
     * Kept for the reel test, which builds its expected URLs from this highlight's two items.
     */
    private static InstagramAccounts.Highlight trips;

    @BeforeClass
    public static void addData() throws Exception {
        InstagramAccounts ig = InstagramAccounts.of(social);
        ig.addAccount("me", "pw", "Me");
        // Thirteen posts are more than the first load brings: the feed first stops at
        // InstagramAccounts.PAGE items and reaches 13 only after scrolling.
        for (int i = 0; i < 13; i++) {
            // Each post's one image holds its own index as its only byte, so no two posts share
            // content.
            ig.addPost("chef", "C" + i, "dish " + i).addImage(new byte[]{(byte) i});
        }
        ig.addStory("chef", new byte[]{20});
        // Two images give the reel screen two rows to tick.
        trips = ig.addHighlight("chef", "Trips").addImage(new byte[]{21}).addImage(new byte[]{24});
        ig.addIgtv("chef", "TV1", "show").addVideo(new byte[]{22}, new byte[]{23});
    }

    @Before
    public void logIn() throws Exception {
        // The logged-in account is "me", while the screen shows "chef", so these tests cover
        // someone else's page.
        InsTestSupport.logIn(social, "me", "pw");
    }

    /**
     * The User for "chef" goes in under "key_user_detail", and setup() takes the activity through
     * create, start and resume so its page fragments are attached.
     */
    private static UserDetailActivity openChef() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserDetailActivity.class)
                .putExtra("key_user_detail", InsTestSupport.user(social, "chef"));
        return Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsPostsStoriesReelsAndIgtvAndPagesOn() throws Exception {
        UserDetailActivity activity = openChef();
        UserFeedFragment feed = page(activity, UserFeedFragment.class);
        UserStoryFragment stories = page(activity, UserStoryFragment.class);
        UserIGTVFragment igtv = page(activity, UserIGTVFragment.class);
        // All three pages load in the background, so the wait covers the first feed page plus the
        // one story, the one tray entry and the one IGTV item.
        waitFor(() -> feed.items.size() == InstagramAccounts.PAGE && stories.mediaItems.size() == 1
                && stories.trayItems.size() == 1 && igtv.items.size() == 1);

        RecyclerView grid = feed.requireView().findViewById(R.id.rvRecyclerView);
        // The first layout binds the loaded rows, and the second one, after the scroll, binds the
        // last of them; the test then expects the remaining posts to load, for 13 in all.
        layOut(grid);
        grid.scrollToPosition(InstagramAccounts.PAGE - 1);
        layOut(grid);
        waitFor(() -> feed.items.size() == 13);
    }

    @Test
    public void batchDownloadQueuesTheTickedPosts() throws Exception {
        UserDetailActivity activity = openChef();
        UserFeedFragment feed = page(activity, UserFeedFragment.class);
        waitFor(() -> feed.items.size() == InstagramAccounts.PAGE);
        // Count taken before any click, so only tasks queued by this test are compared.
        int queued = DownloadTaskManager.taskList.size();

        // The download button puts the feed into selection mode, which has to happen before the
        // taps tick rows 0 and 1.
        activity.findViewById(R.id.ibUserDetailDownload).performClick();
        RecyclerView grid = feed.requireView().findViewById(R.id.rvRecyclerView);
        tapRow(grid, 0);
        tapRow(grid, 1);
        feed.requireView().findViewById(R.id.rlBatchDownload).performClick();

        // Rows 0 and 1 are expected to be C12 and C11, the last two posts added, so the feed lists
        // the newest post first.
        assertEquals(InsTestSupport.mediaUrls(social, "C12", "C11"), InsTestSupport.queuedUrls(queued));
    }

    @Test
    public void highlightReelOpensAndItsTickedItemsDownload() throws Exception {
        UserDetailActivity activity = openChef();
        UserStoryFragment stories = page(activity, UserStoryFragment.class);
        waitFor(() -> stories.trayItems.size() == 1);
        // Row 0 of the top list is the only highlight, and tapping it starts the reel screen
        // titled "Trips".
        tapRow(stories.requireView().findViewById(R.id.rvRecyclerViewTop), 0);
        Intent toReel = shadowOf(activity).getNextStartedActivity();
        assertEquals("Trips", toReel.getStringExtra("title"));

        // The reel activity is built from the same intent, so it gets the extras the user screen
        // put in it.
        UserStoryReelsDetailActivity reel = Robolectric.buildActivity(UserStoryReelsDetailActivity.class, toReel).setup().get();
        waitFor(() -> reel.dataList.size() == 2);
        int queued = DownloadTaskManager.taskList.size();
        reel.findViewById(R.id.ivHighLightReelsDownload).performClick();
        tapRow(reel.findViewById(R.id.rvRecyclerView), 0);
        tapRow(reel.findViewById(R.id.rvRecyclerView), 1);
        reel.findViewById(R.id.rlBatchDownload).performClick();
        // The expected URLs come from the display images of both highlight items, compared as a
        // set so that their order in the queue does not matter.
        assertEquals(Set.of(social.mediaUrl(trips.items.get(0).display), social.mediaUrl(trips.items.get(1).display)),
                InsTestSupport.queuedUrls(queued));
    }
}
