/*
 * Exercises DownloadInfoActivity, its DownloadInfoFragment and the tab fragments inside it against
 * a local HTTP handler and the file_info table. HeldMedia answers media requests but holds each
 * body until its latch is released, so downloads stay running while the page is inspected; record
 * writes finished downloads straight into the folder and the table. Tests open the page on a tab
 * through tabPos and wait on background work with waitFor and idle. They lay lists out by hand to
 * reach row views. The download_type values used are 0 running, 1 finished, 2 failed and -1
 * waiting; adType 5 marks the ad row at position 0.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import db.DbUtils;
import download.DownloadItem;
import progress.DownloadProgress;
import storage.StoragePaths;
import util.DownloadCallback;
import util.DownloadTaskManager;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The download page: the queue (Downloading), the history (Records), select and delete, the max-tasks setting. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInfoActivityTest extends AppTest {
    /**
     * Body sent for every held request and default content for record; lengths of finished files
     * are compared with MP4.length.
     */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    /**
     * Static so the count keeps rising across test instances, giving each handler its own path
     * /held1/, /held2/ and so on, which keeps one test's requests off another's handler.
     */
    private static int held;
    /**
     * The page a test opened with start; closeScreen tears it down, and it stays null when a test
     * never calls start.
     */
    private ActivityController<DownloadInfoActivity> controller;

    /** Media files that the server holds back until released, or answers 404 for while missing. */
    private static final class HeldMedia implements HttpHandler {
        /**
         * One latch for all requests: a single countDown lets every held request finish, and later
         * ones pass without waiting.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Filled from the server's threads, hence a concurrent set; its size counts distinct paths
         * asked for, not attempts.
         */
        final Set<String> asked = ConcurrentHashMap.newKeySet();
        final String base;
        /**
         * volatile because the test flips it while server threads read it.
         */
        volatile boolean missing;

        HeldMedia() {
            // Pre-increment, so the first handler gets /held1/.
            String path = "/held" + (++held) + "/";
            social.instagramContext(path, this);
            base = social.instagramBaseUrl() + path;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // Recorded before the 404 branch, so a missing file still counts as asked.
            asked.add(exchange.getRequestURI().getPath());
            if (missing) {
                // A length of -1 sends the 404 with no body at all.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            // Headers and length go out first, then the body waits on the latch, so the client
            // sees a started response with nothing read yet.
            exchange.sendResponseHeaders(200, MP4.length);
            try {
                // Waits at most 20 s; after that the body is sent anyway, so a test that never
                // releases does not leave exchanges open.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseBody().write(MP4);
            exchange.close();
        }

        /** Queues one download per name in one batch, as the link screens do. */
        void queue(String... names) {
            // Every name goes into the media list of a single DownloadMediaBean, so they form one
            // batch.
            DownloadMediaBean bean = new DownloadMediaBean();
            for (String name : names) {
                WrapVideoFileData data = new WrapVideoFileData();
                // base + name keeps every request on this handler's own path.
                data.path = base + name;
                data.type = "video";
                bean.getMediaBeanList().add(data);
            }
            ArrayList<DownloadMediaBean> list = new ArrayList<>();
            list.add(bean);
            DownloadTaskManager.download(list, StoragePaths.getDownloadDir(), new DownloadCallback(1, null));
        }
    }

    @Before
    public void freshBus() {
        // A sticky event left by an earlier test would be delivered to the new page's sticky
        // subscribers as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
        clearTables("file_info");
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            // Pause, stop and destroy run before file_info is cleared under the page.
            controller.pause().stop().destroy();
        }
        clearTables("file_info");
    }

    private DownloadInfoActivity start(int tabPos) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownloadInfoActivity.class);
        // tabPos picks the starting tab: 0 is Downloading, 1 is Records.
        intent.putExtra("tabPos", tabPos);
        controller = Robolectric.buildActivity(DownloadInfoActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T child(DownloadInfoActivity activity, String tag) {
        // The tab fragments live in infoFragment's child manager, tagged with their class names;
        // the lookup gives null until that fragment is added.
        return (T) activity.infoFragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The row's view, the list laid out on a 1080 x 1920 screen. */
    static View row(RecyclerView rv, int position) {
        // Measured and laid out by hand at a fixed size, so rows are bound before the holder is
        // looked up; findViewHolderForAdapterPosition gives null for a position with no bound row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(java.util.List<TaskEntity> tasks, int downloadType) {
        int n = 0;
        for (TaskEntity task : tasks) {
            // Rows with adType 5 are skipped, so two queued files with the ad in front count 2,
            // not 3.
            n += task.getAdType() != 5 && task.getDownloadType() == downloadType ? 1 : 0;
        }
        return n;
    }

    private static File record(String name, long time) throws Exception {
        // Default content and type: the MP4 bytes as video/mp4.
        return record(name, time, MP4, "video/mp4");
    }

    /** A finished download: the file in the download folder and its row in file_info. */
    static File record(String name, long time, byte[] content, String mediaType) throws Exception {
        File file = new File(StoragePaths.getDownloadDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        DownloadItem item = new DownloadItem();
        item.setDownloadUrl("https://cdn.example/" + name);
        item.setFile(file);
        // Type 1 is the finished state that the Records tab lists.
        item.setDownloadType(1);
        item.setTotalLength(content.length);
        item.setMediaType(mediaType);
        // createTime sets the order: Records lists newest first, which
        // selectedRecordsAreDeletedAfterConfirm relies on.
        item.setCreateTime(time);
        DbUtils.insertFileInfo(item);
        return file;
    }

    @Test
    public void queuedDownloadsShowInDownloadingThenMoveToRecords() throws Exception {
        HeldMedia media = new HeldMedia();
        media.queue("a.mp4", "b.mp4");
        // Both started and held (the page is opened within the download's read timeout).
        waitFor(() -> DbUtils.queryFileInfo("select * from file_info where download_type = 0").size() == 2);
        // Opened only once both rows exist, so Downloading loads them when it is created.
        DownloadInfoActivity activity = start(0);
        DownloadingFragment downloading = child(activity, "DownloadingFragment");
        waitFor(() -> count(downloading.taskList, 0) == 2);
        // A short real-time wait lets progress from the held downloads be posted; idle then runs
        // it before the rows are read.
        Thread.sleep(300);
        idle();
        // Position 1 is the first file, because position 0 is the ad row.
        View running = row(downloading.getView().findViewById(R.id.rvDownloading), 1);
        assertEquals(View.VISIBLE, running.findViewById(R.id.tvItemSpeed).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.btnItemDownloadingDel).getVisibility());

        // Lets both held bodies finish at once.
        media.release.countDown();
        waitFor(() -> {
            DownloadRecordFragment records = child(activity, "DownloadRecordFragment");
            return records != null && records.videoFiles.size() == 2;
        });
        // Once the queue finishes, the page switches to the Records tab (position 1) by itself.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tbLDownloadInfo)).getSelectedTabPosition());
        DownloadRecordFragment records = child(activity, "DownloadRecordFragment");
        assertTrue(records.isVisible());
        for (VideoFileData data : records.videoFiles) {
            assertEquals(MP4.length, new File(data.path).length());
        }
        // No download tasks remain once both have finished.
        assertTrue(DbUtils.queryDownloadTasks().isEmpty());
        // The Downloading rows were updated in place: they show finished until the list reloads.
        assertEquals(2, count(downloading.taskList, 1));
    }

    @Test
    public void selectedRecordsAreDeletedAfterConfirm() throws Exception {
        File oldest = record("one.mp4", 1000L);
        record("two.mp4", 2000L);
        record("three.mp4", 3000L);
        DownloadInfoActivity activity = start(1);
        DownloadRecordFragment records = child(activity, "DownloadRecordFragment");
        waitFor(() -> records.videoFiles.size() == 3);
        Toolbar toolbar = activity.findViewById(R.id.toolBarDownloadInfo);
        String select = " " + activity.getString(R.string.str_select);

        shadowOf(activity).clickMenuItem(R.id.action_main_open_choose);
        idle();
        assertTrue(records.adapter.editMode);
        // Select all twice: everything, then nothing.
        shadowOf(activity).clickMenuItem(R.id.action_main_select_all);
        idle();
        // Three records, none chosen: the first select all picks 3, and the second clears back to
        // 0, so the action toggles instead of adding.
        assertEquals("3" + select, toolbar.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_main_select_all);
        idle();
        assertEquals("0" + select, toolbar.getTitle().toString());

        RecyclerView rv = records.getView().findViewById(R.id.rvHistory);
        // row 0 is the ad
        row(rv, 1).findViewById(R.id.cbChoose).performClick();
        row(rv, 2).findViewById(R.id.cbChoose).performClick();
        idle();
        assertEquals("2" + select, toolbar.getTitle().toString());
        // tasks includes the ad at index 0, so its indexes match row positions, while videoFiles
        // holds files only.
        File first = records.tasks.get(1).getFile();
        File second = records.tasks.get(2).getFile();

        shadowOf(activity).clickMenuItem(R.id.action_main_delete);
        idle();
        // Delete asks first; nothing is removed until tvYes is clicked on the latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvYes).performClick();
        // The list is polled until only one file is left.
        waitFor(() -> records.videoFiles.size() == 1);
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(oldest.exists());
        // The survivor is the 1000 ms record: rows run newest first, so rows 1 and 2 were the 3000
        // and 2000 ones.
        assertEquals(oldest.getAbsolutePath(), records.videoFiles.get(0).path);
        assertEquals(1, DbUtils.queryFileInfo("select * from file_info").size());
    }

    @Test
    public void recordOpensInPlayerSharesAndMoreDeletesIt() throws Exception {
        File file = record("one.mp4", 1000L);
        DownloadInfoActivity activity = start(1);
        DownloadRecordFragment records = child(activity, "DownloadRecordFragment");
        waitFor(() -> records.videoFiles.size() == 1);
        RecyclerView rv = records.getView().findViewById(R.id.rvHistory);

        // Row 1 is the only record, since row 0 is the ad.
        row(rv, 1).findViewById(R.id.rlItemHistoryImage).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.obsavel.ijkplayer_ui.VideoPhotoActivity.class.getName(), play.getComponent().getClassName());
        // The player gets a parcelable list of VideoFileData under intent_video_photo_list; its
        // first element must be this file.
        assertEquals(file.getAbsolutePath(), ((com.obsavel.ijkplayer_ui.bean.VideoFileData)
                play.getParcelableArrayListExtra("intent_video_photo_list").get(0)).path);

        row(rv, 1).findViewById(R.id.llItemShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        row(rv, 1).findViewById(R.id.llItemMore).performClick();
        // More leads to a confirm dialog; yes removes both the file and its file_info row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        waitFor(() -> records.tasks.isEmpty());
        assertFalse(file.exists());
        assertTrue(DbUtils.queryFileInfo("select * from file_info").isEmpty());
    }

    @Test
    public void maxTasksSettingLimitsRunningDownloadsAndWaitingOneIsDeleted() throws Exception {
        DownloadInfoActivity activity = start(0);
        shadowOf(activity).clickMenuItem(R.id.action_main_setting);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.rvMaxDownloadTask);
        // 4 is for VIP only: it stays unchecked.
        row(choices, 3).findViewById(R.id.cbChooseMaxTask).performClick();
        assertFalse(((android.widget.CheckBox) row(choices, 3).findViewById(R.id.cbChooseMaxTask)).isChecked());
        // Row 0 is the one-task choice; clicking the whole row selects it, and OK saves 1 where
        // the read would otherwise fall back to 3.
        row(choices, 0).findViewById(R.id.clItemSettingMaxTask).performClick();
        dialog.findViewById(R.id.tvMaxDownloadTaskOk).performClick();
        assertEquals(1, prefs().getInt("max_download_task", 3));

        HeldMedia media = new HeldMedia();
        // Three files with one slot: one runs (type 0) and two wait (type -1).
        media.queue("a.mp4", "b.mp4", "c.mp4");
        DownloadingFragment downloading = child(activity, "DownloadingFragment");
        waitFor(() -> count(downloading.taskList, 0) == 1 && count(downloading.taskList, -1) == 2);
        // Half a second of real time, long enough for a second request to reach the handler had
        // the limit not held.
        Thread.sleep(500);
        idle();
        // Only one distinct path has been asked for.
        assertEquals(1, media.asked.size());

        // A waiting download is deleted: it leaves the list and never starts.
        int waiting = downloading.taskList.get(1).getDownloadType() == -1 ? 1 : 2;
        String deleted = downloading.taskList.get(waiting).getFilePath();
        row(downloading.getView().findViewById(R.id.rvDownloading), waiting).findViewById(R.id.btnItemDownloadingDel).performClick();
        // The ad plus two files remain, so the size is 3.
        waitFor(() -> downloading.taskList.size() == 3);
        // The deleted task's row is gone from the database too.
        assertEquals(null, DbUtils.queryByFilePath(deleted));

        media.release.countDown();
        waitFor(() -> DbUtils.queryDownloadTasks().isEmpty());
        // Two paths in all: the deleted download never started.
        assertEquals(2, media.asked.size());
        assertEquals(2, DbUtils.queryFileInfo("select * from file_info where download_type = 1").size());
    }

    @Test
    public void failedDownloadIsDownloadedAgain() throws Exception {
        HeldMedia media = new HeldMedia();
        // Set before queueing, so the first request gets a 404 and the task ends failed (type 2).
        media.missing = true;
        media.queue("gone.mp4");
        waitFor(() -> DbUtils.queryFileInfo("select * from file_info where download_type = 2").size() == 1);
        DownloadInfoActivity activity = start(0);
        DownloadingFragment downloading = child(activity, "DownloadingFragment");
        waitFor(() -> count(downloading.taskList, 2) == 1);
        RecyclerView rv = downloading.getView().findViewById(R.id.rvDownloading);
        View again = row(rv, 1).findViewById(R.id.btnItemDownloadAgain);
        // Taken before the retry; the failed download left no file behind.
        File file = downloading.taskList.get(1).getFile();
        assertFalse(file.exists());

        // missing is cleared and the latch released before the click, so the retry gets the full
        // body at once.
        media.missing = false;
        media.release.countDown();
        again.performClick();
        // Polled until the file has full length and no task is left.
        waitFor(() -> file.length() == MP4.length && DbUtils.queryDownloadTasks().isEmpty());
        assertEquals(1, DbUtils.queryFileInfo("select * from file_info where download_type = 1").size());
    }

    @Test
    public void eachListWithRowsShowsTheStudioAdFirst() throws Exception {
        // One finished record plus one failed task, so each list has a real row besides the ad.
        record("one.mp4", 1000L);
        HeldMedia media = new HeldMedia();
        media.missing = true;
        media.queue("gone.mp4");
        waitFor(() -> DbUtils.queryDownloadTasks().size() == 1 && DbUtils.queryDownloadTasks().get(0).getDownloadType() == 2);
        DownloadInfoActivity activity = start(0);
        DownloadingFragment downloading = child(activity, "DownloadingFragment");
        waitFor(() -> downloading.taskList.size() == 2);
        // The ad takes position 0, ahead of the failed task.
        assertEquals(5, downloading.taskList.get(0).getAdType());
        ViewGroup queueAd = row(downloading.getView().findViewById(R.id.rvDownloading), 0).findViewById(R.id.rlItemDownloadRecordAds);
        // The ad view is placed into the row's container later, so its child count is polled.
        waitFor(() -> queueAd.getChildCount() == 1);

        // newIntent on the open page switches it to Records without restarting it.
        controller.newIntent(new Intent(activity, DownloadInfoActivity.class).putExtra("tabPos", 1));
        idle();
        DownloadRecordFragment records = child(activity, "DownloadRecordFragment");
        waitFor(() -> records.tasks.size() == 2);
        assertEquals(5, records.tasks.get(0).getAdType());
        // tasks counts the ad, videoFiles only the file.
        assertEquals(1, records.videoFiles.size());
        View adRow = row(records.getView().findViewById(R.id.rvHistory), 0);
        // The ad row hides the record card and shows only the ad container.
        assertEquals(View.GONE, adRow.findViewById(R.id.cvItemDownloadRecordContent).getVisibility());
        waitFor(() -> ((ViewGroup) adRow.findViewById(R.id.rlItemDownloadRecordAds)).getChildCount() == 1);
    }

    @Test
    public void newIntentSwitchesTabAndBackLeavesSelectModeThenScreen() throws Exception {
        DownloadInfoActivity activity = start(0);
        TabLayout tabs = activity.findViewById(R.id.tbLDownloadInfo);
        assertEquals(0, tabs.getSelectedTabPosition());

        controller.newIntent(new Intent(activity, DownloadInfoActivity.class).putExtra("tabPos", 1));
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        // The tabPos field follows the new intent.
        assertEquals(1, activity.tabPos);
        assertTrue(((DownloadRecordFragment) child(activity, "DownloadRecordFragment")).isVisible());
        // Tabs are shown and hidden, not replaced, so both fragments stay added.
        assertTrue(((DownloadingFragment) child(activity, "DownloadingFragment")).isHidden());

        shadowOf(activity).clickMenuItem(R.id.action_main_open_choose);
        idle();
        assertTrue(activity.selectMode);
        Toolbar toolbar = activity.findViewById(R.id.toolBarDownloadInfo);
        // The navigation button has no id, so it is found as an ImageButton child of the toolbar;
        // the last one found is used.
        ImageButton back = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                back = (ImageButton) toolbar.getChildAt(i);
            }
        }
        // The first back leaves select mode and keeps the page open.
        back.performClick();
        idle();
        assertFalse(activity.selectMode);
        assertFalse(activity.isFinishing());
        // A second back, now outside select mode, finishes the page.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnedDownloadPageKeepsOneInfoPage() {
        start(1);
        // recreate runs a configuration-change restart; restoring the saved fragments must not add
        // a second info page.
        controller.recreate();
        idle();
        int infoPages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadInfoFragment) infoPages++;
        }
        assertEquals(1, infoPages);
        // The activity's field points at the added fragment, not one from before the restart.
        assertTrue(controller.get().infoFragment.isAdded());
    }

    @Test
    public void progressNotificationStartedTwiceStopsOnceClosed() {
        // each queued download starts the service again
        Robolectric.buildService(DownloadObserveService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        ((NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        TaskEntity running = new TaskEntity();
        running.setFilePath(new File(StoragePaths.getDownloadDir(), "after.mp4").getAbsolutePath());
        running.setTotalLength(100);
        running.setCurrentOffset(50);
        // The service was started twice but destroyed once, and its notifications were cleared. If
        // the second start left an observer behind, this 50 of 100 progress would post a new
        // notification, so the count must stay 0.
        DownloadProgress.liveData.setValue(running);
        assertEquals(0, notifications().size());
    }
}
