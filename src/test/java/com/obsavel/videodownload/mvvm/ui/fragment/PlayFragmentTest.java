/*
 * Robolectric tests for the play page on the first tab, which lists downloaded files. Before each
 * test, favourites are cleared, every media source reports a length of 10000 ms, and three files
 * are written to the download folder: photo.png, clip.mp4 and tune.mp3. As the tests use
 * PlayFragment.fragments, index 0 lists all files, 1 the favourites, 2 videos, 3 photos and 4
 * audio. Each file list starts with a date header row of item type 2, which names() shows as
 * "date". The tests cover listing by type, an audio row's length, a rebuilt view, sorting, the
 * grid and list switch, opening the viewer, and adding and removing favourites.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.PhotoFragment;
import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import storage.StoragePaths;
import util.TimeFormatter;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The play page: downloaded media listed by type and sort, a tap opens the viewer, a favourite shows in its tab. */
@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest extends AppTest {
    @Before
    public void mediaAndPrefs() throws Exception {
        setNotFirstRun();
        // Favourites start empty, so the favourite tests can expect exactly one.
        clearTables("favorite_info");
        // Every source reports a 10000 ms duration with no prepare delay, so a video in the viewer
        // can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        try (FileOutputStream out = new FileOutputStream(new File(StoragePaths.getDownloadDir(), "photo.png"))) {
            // A real 4 by 4 PNG, so the photo is a decodable image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // tune.mp3 gets the same bytes as clip.mp4, yet the tests expect it only on the audio tab.
        write("clip.mp4");
        write("tune.mp3");
    }

    /** A tiny MP4 header in the download folder. */
    public static File write(String name) throws Exception {
        File file = new File(StoragePaths.getDownloadDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    /**
     * Set by openPlayPage. The viewer and menu helpers read it.
     */
    private MainActivity main;

    private PlayFragment openPlayPage() {
        main = startMain();
        tapTab(main, 0);
        return page(main, PlayFragment.class);
    }

    /**
     * For example, a video tab holding one clip gives ["date", "clip.mp4"].
     */
    private static List<String> names(PlayerFragment page) {
        List<String> names = new ArrayList<>();
        for (Object row : page.adapter.getData()) {
            VideoFileData data = (VideoFileData) row;
            names.add(data.getItemType() == 2 ? "date" : data.name);
        }
        return names;
    }

    /**
     * Lists load in the background, so this waits until the page has an adapter with at least one
     * row.
     */
    private static PlayerFragment page(PlayFragment play, int index) throws InterruptedException {
        PlayerFragment page = (PlayerFragment) play.fragments.get(index);
        waitFor(() -> page.adapter != null && !page.adapter.getData().isEmpty());
        return page;
    }

    @Test
    public void playPageListsDownloadsByType() throws Exception {
        PlayFragment play = openPlayPage();
        PlayerFragment all = page(play, 0);
        // Four rows: one date header shared by the three files written in setup, then the files
        // themselves.
        waitFor(() -> names(all).size() == 4);
        assertEquals("date", names(all).get(0));
        assertTrue(names(all).containsAll(List.of("photo.png", "clip.mp4", "tune.mp3")));
        assertEquals(List.of("date", "clip.mp4"), names(page(play, 2)));
        assertEquals(List.of("date", "photo.png"), names(page(play, 3)));
        assertEquals(List.of("date", "tune.mp3"), names(page(play, 4)));
    }

    @Test
    public void audioRowShowsItsLength() throws Exception {
        // An audio file has a duration and no video width or height.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(ApplicationProvider.getApplicationContext(),
                Uri.fromFile(new File(StoragePaths.getDownloadDir(), "tune.mp3"))), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // The metadata added above gives tune.mp3 a duration of 65000 ms.
        PlayerFragment audio = page(openPlayPage(), 4);
        RecyclerView list = (RecyclerView) audio.findCachedView(R.id.rvRecyclerView);
        // the row's first bind asks for the length
        waitFor(() -> {
            // Laying out inside the poll keeps binding rows until the length read has landed in
            // row 1's data. Row 0 is the date header.
            layOut(list);
            return ((VideoFileData) audio.adapter.getData().get(1)).duration == 65000;
        });
        // A freshly bound holder shows the text as it stands now that the length is known: 65000
        // ms formatted by TimeFormatter.
        BaseViewHolder row = audio.adapter.createViewHolder(list, audio.adapter.getItemViewType(1));
        audio.adapter.bindViewHolder(row, 1);
        assertEquals(TimeFormatter.formatDuration(65000), ((TextView) row.itemView.findViewById(R.id.tvItemPlayerViewDuration)).getText().toString());
    }

    @Test
    public void playPageMadeAgainStillListsTheDownloads() throws Exception {
        PlayFragment play = openPlayPage();
        page(play, 0);
        // its view is made again, as on a return from the back stack, while its pages live on
        main.getSupportFragmentManager().beginTransaction().detach(play).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(play).commitNow();
        // After the rebuild the list is waited for again, and it must still hold all four rows.
        PlayerFragment all = page(play, 0);
        waitFor(() -> names(all).size() == 4);
    }

    @Test
    public void sortByNameReversedReordersTheOpenList() throws Exception {
        PlayerFragment all = page(openPlayPage(), 0);
        waitFor(() -> names(all).size() == 4);
        // The sort dialog chooses name order, reversed, so the expected order is tune, photo,
        // clip.
        shadowOf(main).clickMenuItem(R.id.action_main_sort_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlSortByName).performClick();
        dialog.findViewById(R.id.llDialogReverse).performClick();
        dialog.findViewById(R.id.tvSortOk).performClick();
        // by name, turned round, and no date rows
        waitFor(() -> names(all).equals(List.of("tune.mp3", "photo.png", "clip.mp4")));
    }

    @Test
    public void viewMenuSwitchesGridToList() throws Exception {
        PlayerFragment videos = page(openPlayPage(), 2);
        RecyclerView list = (RecyclerView) videos.findCachedView(R.id.rvRecyclerView);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Switching the view replaces the grid with a list. Row 1 then has item type 0, and
        // item_type 0 is stored in the preferences.
        shadowOf(main).clickMenuItem(R.id.action_main_sort_view);
        idle();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(0, videos.adapter.getItemViewType(1));
        assertEquals(0, prefs().getInt("item_type", 1));
    }

    /**
     * Measuring and laying out at 1080 by 1920 creates the holder for position. An id of 0 taps
     * the whole row, and any other id taps that child view.
     */
    private static void click(RecyclerView list, int position, int id) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    /** Taps the first file of a tab and opens the viewer that the tap starts. */
    private VideoPhotoActivity tapFirst(PlayFragment play, int tab) throws Exception {
        PlayerFragment files = page(play, tab);
        ((androidx.viewpager.widget.ViewPager) play.findCachedView(R.id.viewPagerPlayFragment)).setCurrentItem(tab);
        idle();
        // Position 1 is the first file, because position 0 is the date header.
        click((RecyclerView) files.findCachedView(R.id.rvRecyclerView), 1, 0);
        return viewer();
    }

    /**
     * Reads the next started intent, checks it targets VideoPhotoActivity and builds that activity
     * from it.
     */
    private VideoPhotoActivity viewer() {
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(VideoPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        VideoPhotoActivity activity = Robolectric.buildActivity(VideoPhotoActivity.class, viewer).setup().get();
        idle();
        return activity;
    }

    @Test
    public void tappingAVideoOpensTheViewerOnIt() throws Exception {
        VideoPhotoActivity viewer = tapFirst(openPlayPage(), 2);
        // The viewer gets one page, the tapped clip, and the 10000 ms media info lets it prepare
        // and play.
        assertEquals(1, viewer.fragments.size());
        VideoFragment page = (VideoFragment) viewer.fragments.get(0);
        assertEquals("clip.mp4", page.videoData.name);
        waitFor(() -> page.videoView.isPlaying());
    }

    @Test
    public void favouriteFromViewerShowsInFavouritesTab() throws Exception {
        PlayFragment play = openPlayPage();
        VideoFragment page = (VideoFragment) tapFirst(play, 2).fragments.get(0);
        // Selecting the icon stores the favourite, and the favourites tab at index 1 then lists
        // the clip.
        page.collectionIv.performClick();
        idle();
        assertTrue(page.collectionIv.isSelected());

        FavoriteFragment favourites = (FavoriteFragment) play.fragments.get(1);
        waitFor(() -> favourites.favorites.size() == 1);
        assertEquals("clip.mp4", ((VideoFileData) favourites.favorites.get(0)).name);
    }

    @Test
    public void favouritePhotoOpensFromFavouritesAndItsIconRemovesIt() throws Exception {
        PlayFragment play = openPlayPage();
        PhotoFragment photo = (PhotoFragment) tapFirst(play, 3).fragments.get(0);
        // The photo's collection icon works like the video's one.
        photo.findCachedView(R.id.ivVideoCollection).performClick();
        idle();
        assertTrue(photo.findCachedView(R.id.ivVideoCollection).isSelected());

        FavoriteFragment favourites = (FavoriteFragment) play.fragments.get(1);
        waitFor(() -> favourites.favorites.size() == 1);
        RecyclerView list = (RecyclerView) favourites.getCachedView(R.id.rvRecyclerView);
        // The favourites list has no date header here: row 0 is the photo, and tapping it opens
        // the viewer on photo.png.
        click(list, 0, 0);
        assertEquals("photo.png", viewer().playList.get(0).name);

        // Tapping the row's collection icon removes the favourite, and the list empties.
        click(list, 0, R.id.ivItemMyFavoriteCollection);
        waitFor(() -> favourites.favorites.isEmpty());
    }
}
