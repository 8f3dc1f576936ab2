/*
 * Drives MainActivity with an intent whose "shareText" extra holds an Instagram post link, once at
 * launch and once as a new intent to a running activity, against a fake post registered on the
 * inherited social server. Each test checks that the pager moves to page index 1 and that one JPEG
 * download finishes. The launch test also checks that the URL list adapter shows the finished file
 * with its poster. It then runs the DownloadObserveService that was started and checks its
 * completion notification, which is titled with the file name.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.JPEG;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.assertDownloaded;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.finished;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.UrlDownloadAdapter;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** A link shared into the app lands on the URL page, is downloaded with a notification and listed there. */
@RunWith(RobolectricTestRunner.class)
public class UrlDownloadFragmentTest extends AppTest {
    @Before
    public void prepare() {
        prepareDownloads();
    }

    @Test
    public void sharedLinkIsDownloadedNotifiedAndListedWithItsPoster() throws Exception {
        // The post is registered before the activity is built because the share is handled as the
        // activity starts, so the server must already answer for SHARE1.
        social.addInstagramPost("SHARE1", "carla", "").addImage(JPEG);
        Context context = ApplicationProvider.getApplicationContext();
        // The link sits inside other words, so the app has to pick the URL out of the shared
        // sentence rather than use the whole extra.
        MainActivity main = startMain(new Intent(context, MainActivity.class)
                .putExtra("shareText", "Look at this https://www.instagram.com/p/SHARE1/ now"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPagerMainActivity)).getCurrentItem());
        assertDownloaded(1, JPEG);
        File file = finished().get(0).getFile();

        UrlDownloadAdapter adapter = (UrlDownloadAdapter) ((RecyclerView) main.findViewById(R.id.rvUrlDownload)).getAdapter();
        // The list fills asynchronously, so the test polls until three rows exist before indexing
        // them; row 1 is expected to be the HISTORY row for the new file, and row 2 holds the
        // poster list.
        waitFor(() -> adapter.getData().size() == 3);
        List<UrlDownloadBean> rows = adapter.getData();
        assertEquals(UrlDownloadBean.HISTORY, rows.get(1).getItemType());
        assertEquals(file.getAbsolutePath(), rows.get(1).getPath());
        assertEquals("carla", rows.get(1).getHeadNameText());
        assertEquals("carla", rows.get(2).getPosterList().get(0).getName());

        // Robolectric only records started services and does not run them, so the test takes the
        // recorded intent, creates and starts the service itself, and idles so that its
        // notification is posted.
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(DownloadObserveService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadObserveService.class, service).create().startCommand(0, 1);
        idle();
        // get(0) relies on the completion notification being the first one recorded in this test.
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals(file.getName(), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(context.getString(R.string.str_download_complete),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void linkSharedIntoTheRunningAppIsDownloaded() throws Exception {
        social.addInstagramPost("SHARE2", "dora", "").addImage(JPEG);
        Context context = ApplicationProvider.getApplicationContext();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        // Idling first lets startup work settle, so the share arrives through the new-intent path
        // of a running activity rather than the launch path.
        idle();
        controller.newIntent(new Intent(context, MainActivity.class).putExtra("shareText", "https://www.instagram.com/p/SHARE2/"));
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.viewPagerMainActivity)).getCurrentItem());
        assertDownloaded(1, JPEG);
        // The author "dora" stored on the finished download shows that the poster is carried from
        // the fetched post into the download record.
        assertEquals("dora", finished().get(0).getPosterName());
    }
}
