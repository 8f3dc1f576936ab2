/*
 * Checks the move of downloaded files into the safe box. Two image records are written and listed
 * by SafeAddActivity. Both rows are ticked and the add button pressed, after which the original
 * files and their download_type 1 rows must be gone, and SafeListActivity must show both files at
 * new paths under their old names. A second test presses add with nothing ticked and expects a
 * toast, an open screen and an untouched file and record. Both tests call DatabaseHelper.init
 * first, so the DbUtils queries read the same database the activities write.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import database.DatabaseHelper;
import db.DbUtils;
import safebox.SafeItem;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** Two downloaded files ticked in SafeAddActivity move into the safe list and leave the records. */
@RunWith(RobolectricTestRunner.class)
public class SafeAddActivityTest extends AppTest {
    private static File download(String name, long time) throws Exception {
        // Every record gets the same three-byte body and the "image" kind, so the files differ
        // only in name and time.
        return DownloadInfoActivityTest.record(name, time, new byte[]{1, 2, 3}, "image");
    }

    @Test
    public void tickedDownloadsMoveIntoTheSafe() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DatabaseHelper.init(context);
        File first = download("first.jpg", 1000L);
        File second = download("second.jpg", 2000L);

        SafeAddActivity add = Robolectric.buildActivity(SafeAddActivity.class).setup().get();
        // Rows are only clicked once taskList holds both records; clicking before the list is
        // filled would find no row to tick.
        waitFor(() -> add.taskList.size() == 2);
        RecyclerView rv = add.findViewById(R.id.rvSafeAdd);
        for (int i = 0; i < 2; i++) {
            DownloadInfoActivityTest.row(rv, i).findViewById(R.id.cbItemSafeAddChoose).performClick();
        }
        // Ticking the checkbox of rows 0 and 1 must leave exactly two checked positions, so a
        // missed click fails here rather than in the later file checks.
        assertEquals(2, add.adapter.checkedPositions.size());
        add.findViewById(R.id.btnSafeAdd).performClick();
        // The move ends with the activity finishing, and the file and database checks only run
        // after that.
        waitFor(add::isFinishing);

        assertFalse(first.exists());
        assertFalse(second.exists());
        // The same query that finds these records now returns nothing, so the rows were removed as
        // well as the files.
        assertTrue(DbUtils.queryFileInfo("select * from file_info where download_type = 1").isEmpty());

        SafeListActivity list = Robolectric.buildActivity(SafeListActivity.class).setup().get();
        waitFor(() -> list.items.size() == 2);
        // The safe paths may differ from the originals and the order is not fixed, so only the set
        // of file names is compared.
        Set<String> names = new HashSet<>();
        for (SafeItem item : list.items) {
            File inSafe = new File(item.path);
            assertTrue(inSafe.exists());
            names.add(inSafe.getName());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("first.jpg", "second.jpg")), names);
        RecyclerView safeRv = list.findViewById(R.id.rvSafeList);
        assertEquals(2, safeRv.getAdapter().getItemCount());

        // Tapping the first thumbnail must open ShowPhotoActivity with that item's path as the
        // first entry of filePaths.
        DownloadInfoActivityTest.row(safeRv, 0).findViewById(R.id.ivItemSafeList).performClick();
        android.content.Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(list.items.get(0).path.equals(preview.getStringArrayListExtra("filePaths").get(0)));
    }

    @Test
    public void addingWithNothingTickedSaysSo() throws Exception {
        DatabaseHelper.init(ApplicationProvider.getApplicationContext());
        File only = download("only.jpg", 1000L);
        SafeAddActivity add = Robolectric.buildActivity(SafeAddActivity.class).setup().get();
        waitFor(() -> add.taskList.size() == 1);
        add.findViewById(R.id.btnSafeAdd).performClick();
        // Nothing finishes in this case, so idle lets the click's work run before the latest toast
        // is read.
        idle();
        assertEquals(add.getString(R.string.str_add_no_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(only.exists());
        // The count stays at one, showing that the empty click changed neither the disk nor the
        // database.
        assertEquals(1, DbUtils.queryFileInfo("select * from file_info where download_type = 1").size());
    }
}
