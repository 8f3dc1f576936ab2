/*
 * Tests the main screen's side of downloading against the test media server. A
 * VideoPhotoDownloadEvent from the viewer must download the given MP4 and open
 * DownloadInfoActivity. On start, the screen must rebuild the download queue from the unfinished
 * rows in file_info. prepareDownloads runs before each test; the MP4 bytes and the
 * assertDownloaded and finished helpers come from BrowserFragmentTest.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.MP4;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.assertDownloaded;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.finished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent;
import com.obsavel.videodownload.app.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import db.DbUtils;
import download.DownloadItem;
import storage.StoragePaths;
import util.DownloadTaskManager;

/** The main screen's part of the downloads: the viewer's download request and the queue kept in file_info. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDownloadTest extends AppTest {
    @Before
    public void prepare() {
        prepareDownloads();
    }

    @Test
    public void viewerDownloadRequestDownloadsTheMediaAndOpensTheDownloadPage() throws Exception {
        MainActivity main = startMain();
        // A single video item whose path is the server URL of a freshly added MP4.
        VideoFileData media = new VideoFileData();
        media.path = social.mediaUrl(social.addMedia(MP4, "video/mp4", "mp4"));
        media.type = "video";
        ArrayList<VideoFileData> list = new ArrayList<>();
        list.add(media);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("event_video_photo_download", list);
        bundle.putInt("video_Photo_Data_From", 1); // the feed, as VideoPhotoActivity sends it
        // Delivered as EventBus delivers it (the bus of the test process also holds earlier tests' screens).
        main.onEvent(new VideoPhotoDownloadEvent(bundle));

        // Expects one finished download holding the MP4 bytes. The stored row records downloadFrom
        // 2 for a request sent with video_Photo_Data_From 1.
        assertDownloaded(1, MP4);
        assertEquals(2, finished().get(0).getDownloadFrom());
        assertNotNull(nextStartedOf(main, DownloadInfoActivity.class));
    }

    @Test
    public void resumeRebuildsTheQueueFromTheUnfinishedRows() {
        // Two unfinished rows with download types 1 and 2. After start, only the type-2 row
        // becomes a task, so the queue holds one task, named ins_2.mp4.
        for (int type : new int[]{1, 2}) {
            DownloadItem item = new DownloadItem();
            item.setDownloadUrl("https://cdn.example/" + type + ".mp4");
            item.setFile(new File(StoragePaths.getDownloadDir(), "ins_" + type + ".mp4"));
            item.setDownloadType(type);
            DbUtils.insertFileInfo(item);
        }
        startMain();
        assertEquals(1, DownloadTaskManager.taskList.size());
        assertEquals("ins_2.mp4", DownloadTaskManager.taskList.get(0).getFilename());
    }
}
