/*
 * Seeds three posts by one account: two tagged sunset in different case and one untagged. It then
 * opens TagDetailActivity with a HashTagDetail named sunset. The grid must hold the two tagged
 * posts and show the tag name. Entering selection with the download icon, ticking both rows and
 * pressing batch download must add two DownloadTaskManager tasks whose URLs match the media of T1
 * and T2.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.InstagramAccounts;
import util.DownloadTaskManager;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** A hashtag's posts: the grid shows them; the ticked ones download. */
@RunWith(RobolectricTestRunner.class)
public class TagDetailActivityTest extends AppTest {
    @BeforeClass
    public static void addData() throws Exception {
        InstagramAccounts ig = InstagramAccounts.of(social);
        ig.addPost("chef", "T1", "Red sky #sunset").addImage(new byte[]{1});
        // "#Sunset" differs in case from the requested tag, yet the grid expects two posts, so
        // matching ignores case.
        ig.addPost("chef", "T2", "Again #Sunset").addImage(new byte[]{2});
        ig.addPost("chef", "T3", "No tag").addImage(new byte[]{3});
    }

    @Test
    public void showsTheTagsPostsAndDownloadsTheTickedOnes() throws Exception {
        HashTagDetail tag = new HashTagDetail();
        tag.setName("sunset");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TagDetailActivity.class).putExtra("key_tag_detail", tag);
        TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        // The posts load after setup, so the grid is checked only once dataList holds both.
        waitFor(() -> activity.dataList.size() == 2);
        assertEquals("sunset", ((TextView) activity.findViewById(R.id.tvTagDetailFullName)).getText().toString());

        // taskList is read as a whole, so the count taken here marks where this test's tasks
        // begin.
        int queued = DownloadTaskManager.taskList.size();
        // The download icon comes first so that the following row taps tick posts rather than open
        // them.
        activity.findViewById(R.id.ivTagDetailDownload).performClick();
        tapRow(activity.findViewById(R.id.rvRecyclerView), 0);
        tapRow(activity.findViewById(R.id.rvRecyclerView), 1);
        activity.findViewById(R.id.rlBatchDownload).performClick();
        waitFor(() -> DownloadTaskManager.taskList.size() == queued + 2);
        // The expected URLs come from the seeded posts T1 and T2 and are compared with the tasks
        // added after the recorded count.
        assertEquals(InsTestSupport.mediaUrls(social, "T1", "T2"), InsTestSupport.queuedUrls(queued));
    }
}
