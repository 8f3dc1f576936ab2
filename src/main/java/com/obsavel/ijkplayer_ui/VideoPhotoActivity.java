/*
 * Shows a list of photo and video entries as a full-screen pager with one fragment per entry. The
 * static launchers first fill VideoDataHolder's shared list. If a floating player is showing, they
 * either pass a single video to it instead of opening this screen, or release it. They then start
 * the activity with the list and a source code one less than the given type. onCreate reads those
 * extras and builds the pages in initView, and onNewIntent rebuilds the same page list in place.
 * Page-change callbacks send a play record for the page that becomes current, and postPlayRecord
 * keeps only http entries.
 */
package com.obsavel.ijkplayer_ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obsavel.ijkplayer_ui.bean.ControlVisibilityData;
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.bean.VideoAlbumData;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.ijkplayer_ui.event.PlayRecordEvent;
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

import java.util.ArrayList;

import util.EventLogger;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public class VideoPhotoActivity extends AppCompatActivity {
    public ViewPager viewPager;

    /**
     * Holds the pages in pager order and is shared with pagerAdapter. onNewIntent clears and
     * refills this same list before notifying the adapter.
     */
    public ArrayList fragments;
    public VideoPhotoPagerAdapter pagerAdapter;

    public ArrayList<VideoFileData> playList;

    /**
     * Zero-based source code that the launchers compute as type minus one; it reads as 0 when the
     * extra is absent.
     */
    public int dataFrom;

    public boolean showDownloadRecord;
    /**
     * Starts true and is cleared by the first onPageScrolled, so the page shown at start also
     * sends one record without being selected. onNewIntent does not set it again.
     */
    public boolean pendingPlayRecord = true;

    /**
     * Passed only to video pages. It is read in onCreate alone, so a new intent keeps the earlier
     * value.
     */
    public ControlVisibilityData controlVisibilityData = null;

    static {
        // Runs once when the class loads, so ijkplayer's native libraries are loaded before any
        // instance of this activity exists.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Only entries whose path contains "http" are recorded; null data and an entry with only a
     * uri are ignored. When a uri is present, its string replaces the path as the recorded
     * location. canDownload is sent as 1 or 0.
     */
    public static void postPlayRecord(VideoPhotoActivity videoActivity, VideoFileData videoData) {
        if (videoData != null && videoData.path != null && videoData.path.contains("http")) {
            String path = videoData.path;
            Uri uri = videoData.uri;
            if (uri != null) {
                path = uri.toString();
            }
            EventBus.getDefault().post(new PlayRecordEvent(path, videoData.album, videoData.name, videoData.getItemType(), videoData.type, videoData.canDownload ? 1 : 0));
        }
    }

    /**
     * Needs a non-null type on every entry, because contains is called on it for each item.
     */
    public static void launchFromList(Context context, ArrayList<VideoFileData> list, int type) {
        //根据播放列表生成专辑
        VideoAlbumData album = new VideoAlbumData();
        // Only non-image entries go into the album, so the shared list holds videos only. For
        // example, [video, image, video] stores two entries, while the intent still carries all
        // three.
        for (VideoFileData item: list) {
            if (!item.type.contains("image")) {
                album.videoFileDatas.add(item);
            }
        }

        //将播放列表集合添加到内存
        VideoDataHolder.currentIndex = -1;
        VideoDataHolder.videoList.clear();
        VideoDataHolder.videoList.addAll(album.videoFileDatas);

        // When a floating player is showing and the list has one video, that video goes to the
        // floating window under its database path and no activity starts. A single image falls
        // through to a normal launch.
        if (FloatingUtils.isShowing() && list.size() == 1) {
            VideoFileData data = list.get(0);
            if (!data.type.contains("image")) {
                FloatingVideoData floatingVideoData = new FloatingVideoData();
                floatingVideoData.setType(data.type);
                floatingVideoData.setVideoPath(data.getFilePathSaveInDb());
                floatingVideoData.setAlbum(data.album);
                floatingVideoData.setName(data.name);
                floatingVideoData.setCanDownload(data.canDownload);
                FloatingUtils.show(context, floatingVideoData);
                return;
            }
        }

        // Any non-empty list that reaches this point closes the floating window before the
        // activity opens.
        if (FloatingUtils.isShowing() && list.size() > 0) {
            FloatingUtils.release(context);
        }

        Intent intent = new Intent(context, VideoPhotoActivity.class);
        intent.putParcelableArrayListExtra("intent_video_photo_list", list);
        // type is 1-based; 0 is not a valid source
        if (type == 0) {
            // For a type of 0, this throws a NullPointerException after the shared list and the
            // floating window have already been changed.
            throw null;
        }
        // For example, a type of 1 is stored as 0 and a type of 3 as 2.
        intent.putExtra("video_Photo_Data_From", type - 1);

        // A Service has no task of its own, so Android needs NEW_TASK to start an activity from
        // it.
        if (context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void launchWithAlbum(Context context, ArrayList<VideoFileData> playList, ArrayList<VideoFileData> fullList, int type) {
        //将播放列表集合添加到内存
        VideoDataHolder.currentIndex = -1;
        VideoDataHolder.videoList.clear();
        // Unlike launchFromList, this stores fullList as given, images included, while only
        // playList goes into the intent.
        VideoDataHolder.videoList.addAll(fullList);

        if (FloatingUtils.isShowing() && playList.size() == 1) {
            VideoFileData data = playList.get(0);
            if (!data.type.contains("image")) {
                FloatingVideoData floatingVideoData = new FloatingVideoData();
                floatingVideoData.setType(data.type);
                floatingVideoData.setVideoPath(data.getFilePathSaveInDb());
                floatingVideoData.setAlbum(data.album);
                floatingVideoData.setName(data.name);
                floatingVideoData.setCanDownload(data.canDownload);
                FloatingUtils.show(context, floatingVideoData);
                return;
            }
        }

        // Only lists with more than one entry release the floating window here, so a single image
        // opens the activity while the window stays showing.
        if (FloatingUtils.isShowing() && playList.size() > 1) {
            FloatingUtils.release(context);
        }

        Intent intent = new Intent(context, VideoPhotoActivity.class);
        intent.putParcelableArrayListExtra("intent_video_photo_list", playList);
        // type is 1-based; 0 is not a valid source
        if (type == 0) {
            throw null;
        }
        intent.putExtra("video_Photo_Data_From", type - 1);

        if (context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Uses the same source-code key as the launch intent, so listeners can read the list and its
     * source just as this activity does.
     */
    public final void postDownloadEvent() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("event_video_photo_download", playList);
        bundle.putInt("video_Photo_Data_From", dataFrom);
        EventBus.getDefault().post(new VideoPhotoDownloadEvent(bundle));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_video_photo);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_00000000));
        // initView walks this list, so every launch intent must carry it.
        playList = getIntent().getParcelableArrayListExtra("intent_video_photo_list");
        dataFrom = getIntent().getIntExtra("video_Photo_Data_From", 0);
        showDownloadRecord = getIntent().getBooleanExtra("is_Show_Download_Record", false);
        controlVisibilityData = getIntent().getParcelableExtra("intent_control_visibility_data");
        // A missing extra is replaced with a default instance, so video pages always get a
        // non-null object.
        if (controlVisibilityData == null) {
            controlVisibilityData = new ControlVisibilityData();
        }

        initView();

        EventBus.getDefault().post(new PayerEvent(10008, new Bundle()));
    }

    /**
     * Each entry is keyed by its path, or by its uri's string when the path is empty. Entries with
     * an empty type get no page, so page indexes can drift from list indexes. For example, [video,
     * untyped, image] makes two pages, and the image is labelled 3 of 3 because numbering uses i +
     * 1 and the full list size.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vpVideoPhoto);

        fragments = new ArrayList<>();
        for (int i = 0; i < playList.size(); i++) {
            VideoFileData videoFileData = playList.get(i);
            String path = null;
            if (!TextUtils.isEmpty(videoFileData != null ? videoFileData.path : null)) {
                path = videoFileData != null ? videoFileData.path : null;
            } else {
                path = String.valueOf(videoFileData != null ? videoFileData.uri : null);
            }
            if (!TextUtils.isEmpty(videoFileData.type)) {
                if (videoFileData.type.contains("image")) {
                    if (!TextUtils.isEmpty(path)) {
                        // Reuses a fragment that the manager already holds under this key, such as
                        // after the activity is recreated, instead of creating a second one.
                        Fragment photoFragment = getSupportFragmentManager().findFragmentByTag(path);
                        if (photoFragment == null) {
                            photoFragment = PhotoFragment.newInstance(videoFileData, i + 1, playList.size(), showDownloadRecord);
                        }

                        fragments.add(photoFragment);
                    }
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        Fragment videoFragment = getSupportFragmentManager().findFragmentByTag(path);
                        if (videoFragment == null) {
                            videoFragment = VideoFragment.newInstance(videoFileData, i + 1, playList.size(), showDownloadRecord, controlVisibilityData);
                        }
                        fragments.add(videoFragment);
                    }
                }
            }
        }

        pagerAdapter = new VideoPhotoPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby video pages are
        // not destroyed at each swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pendingPlayRecord) {
                    pendingPlayRecord = false;
                    // The record is the page's own entry (entries without a page are skipped);
                    // positions past the last page post nothing.
                    if (fragments.size() > position) {
                        postPlayRecord(VideoPhotoActivity.this, ((Fragment) fragments.get(position)).getArguments().getParcelable("intent_video_photo_data"));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (fragments.size() > position) {
                    // Sends a record for each page the user lands on. An entry without http in its
                    // path is ignored by postPlayRecord.
                    postPlayRecord(VideoPhotoActivity.this, ((Fragment) fragments.get(position)).getArguments().getParcelable("intent_video_photo_data"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventLogger.log(10007, null, EventBus.getDefault());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras.
        setIntent(intent);

        playList = getIntent().getParcelableArrayListExtra("intent_video_photo_list");
        dataFrom = getIntent().getIntExtra("video_Photo_Data_From", 0);
        showDownloadRecord = getIntent().getBooleanExtra("is_Show_Download_Record", false);
        // Reads the first entry, so an empty list throws here before any page is rebuilt.
        String name = playList.get(0).name;


        // Rebuilds the pages by the same rules as initView, reusing fragments found by key.
        fragments.clear();
        for (int i = 0; i < playList.size(); i++) {
            VideoFileData videoFileData = playList.get(i);
            String path = null;
            if (!TextUtils.isEmpty(videoFileData != null ? videoFileData.path : null)) {
                path = videoFileData != null ? videoFileData.path : null;
            } else {
                path = String.valueOf(videoFileData != null ? videoFileData.uri : null);
            }

            if (!TextUtils.isEmpty(videoFileData.type)) {
                if (videoFileData.type.contains("image")) {
                    if (videoFileData.type.contains("image")) {
                        if (!TextUtils.isEmpty(path)) {
                            Fragment photoFragment = getSupportFragmentManager().findFragmentByTag(path);
                            if (photoFragment == null) {
                                photoFragment = PhotoFragment.newInstance(videoFileData, i + 1, playList.size(), showDownloadRecord);
                            }

                            fragments.add(photoFragment);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        Fragment videoFragment = getSupportFragmentManager().findFragmentByTag(path);
                        if (videoFragment == null) {
                            videoFragment = VideoFragment.newInstance(videoFileData, i + 1, playList.size(), showDownloadRecord, controlVisibilityData);
                        }
                        fragments.add(videoFragment);
                    }
                }
            }
        }

        // The adapter is told about the change only after the whole list is rebuilt, so it never
        // sees a half-filled list.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes this screen; other items go to the default handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
