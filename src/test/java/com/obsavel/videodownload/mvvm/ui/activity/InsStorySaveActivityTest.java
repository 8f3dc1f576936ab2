/*
 * Tests the saved-posts screen of a logged-in account against the test server. The account saved
 * two of three posts, and the screen must list exactly those two. Entering select mode, choosing
 * all and tapping the batch button must then queue one download per saved post, with URLs equal to
 * each post's first media. The download queue is a shared static list, so the test records its
 * size first and checks only the tasks added after that point.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.InstagramAccounts;
import util.DownloadTaskManager;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The saved posts of the logged-in account: they show; select all and "Download (N)" queues them. */
@RunWith(RobolectricTestRunner.class)
public class InsStorySaveActivityTest extends AppTest {
    @BeforeClass
    public static void addData() throws Exception {
        // Three posts with one image each; only S1 and S3 are saved by "me", so S2 must not
        // appear.
        InstagramAccounts ig = InstagramAccounts.of(social);
        ig.addAccount("me", "pw", "Me");
        ig.addPost("chef", "S1", "soup").addImage(new byte[]{1});
        ig.addPost("chef", "S2", "cake").addImage(new byte[]{2});
        ig.addPost("chef", "S3", "bread").addImage(new byte[]{3});
        ig.save("me", "S1");
        ig.save("me", "S3");
    }

    @Test
    public void showsSavedPostsAndDownloadsAllSelected() throws Exception {
        InsTestSupport.logIn(social, "me", "pw");
        // "useName" is the extra key exactly as the screen reads it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InsStorySaveActivity.class).putExtra("useName", "me");
        InsStorySaveActivity activity = Robolectric.buildActivity(InsStorySaveActivity.class, intent).setup().get();
        // Items arrive asynchronously, so the test waits until exactly two are present.
        waitFor(() -> activity.items.size() == 2);

        // taskList may still hold tasks from earlier tests in the process; queued marks where this
        // test's tasks begin.
        int queued = DownloadTaskManager.taskList.size();
        // The download button opens select mode and the choose button selects all, so the batch
        // label must read str_download formatted with "2".
        activity.findViewById(R.id.ibUserDetailDownload).performClick();
        activity.findViewById(R.id.ibStorySaveChoose).performClick();
        assertEquals(activity.getString(R.string.str_download, "2"),
                ((TextView) activity.findViewById(R.id.tvBatchContent)).getText().toString());
        activity.findViewById(R.id.rlBatchDownload).performClick();
        // queuedUrls waits until the new tasks have run and written their files, then returns
        // their URLs as a set, so the order of the two does not matter.
        waitFor(() -> DownloadTaskManager.taskList.size() == queued + 2);
        assertEquals(InsTestSupport.mediaUrls(social, "S1", "S3"), InsTestSupport.queuedUrls(queued));
    }
}
