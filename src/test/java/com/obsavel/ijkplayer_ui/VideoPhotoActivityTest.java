/*
 * Robolectric tests of VideoPhotoActivity that drive its VideoFragment pages through their views
 * and then check the player, preferences, audio and started intents. Each viewer is built from the
 * intent that VideoPhotoActivity.launchFromList makes on a throwaway host activity, over clips
 * written by PlayFragmentTest.write. AppTest.idle drains the main looper after each step, so
 * posted work has run before the asserts. The set-up opens a one-clip viewer as page, and tests
 * that need more clips or another route build their own viewer.
 */
package com.obsavel.ijkplayer_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.service.FloatingService;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.io.File;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The video pages of the viewer: the page on screen plays; play / pause, seek, speed, mute, share and the floating window. */
@RunWith(RobolectricTestRunner.class)
public class VideoPhotoActivityTest extends AppTest {
    @After
    public void closeFloatingWindow() {
        if (FloatingUtils.isShowing()) FloatingUtils.release(ApplicationProvider.getApplicationContext());
    }

    private VideoFragment page;

    /** A 10 s video in the download folder, opened in the viewer as the play page's list opens it. */
    @Before
    public void openVideo() throws Exception {
        // MediaInfo(10000, 0) gives every source a 10 000 ms duration and no preparation delay;
        // the seek test's 5000 ms and 00:05 rest on this length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        page = (VideoFragment) open("clip.mp4").fragments.get(0);
    }

    /**
     * Runs the viewer through create, start and resume, then idles so that the pages' posted
     * set-up has run before the caller reads them.
     */
    private static VideoPhotoActivity open(String... names) throws Exception {
        VideoPhotoActivity viewer = Robolectric.buildActivity(VideoPhotoActivity.class, viewerIntent(names)).setup().get();
        idle();
        return viewer;
    }

    /**
     * Each name becomes an mp4 clip with a path and a name but no uri, in the given order.
     */
    private static Intent viewerIntent(String... names) throws Exception {
        ArrayList<VideoFileData> list = new ArrayList<>();
        for (String name : names) {
            File file = PlayFragmentTest.write(name);
            VideoFileData clip = new VideoFileData();
            clip.path = file.getAbsolutePath();
            clip.name = file.getName();
            clip.type = "video/mp4";
            list.add(clip);
        }
        return launch(list);
    }

    /** The viewer's intent as the play page's list starts it. */
    private static Intent launch(ArrayList<VideoFileData> list) {
        // Robolectric records a started activity instead of opening it, so the viewer's intent is
        // taken from the host's queue.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VideoPhotoActivity.launchFromList(host, list, 1);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void onlyThePageOnScreenPlays() throws Exception {
        // With two clips the pages sit in list order: the first plays on opening, and after the
        // pager moves to index 1 only the second does.
        VideoPhotoActivity viewer = open("one.mp4", "two.mp4");
        VideoFragment first = (VideoFragment) viewer.fragments.get(0);
        VideoFragment second = (VideoFragment) viewer.fragments.get(1);
        assertTrue(first.videoView.isPlaying());
        assertFalse(second.videoView.isPlaying());

        viewer.viewPager.setCurrentItem(1);
        idle();
        assertFalse(first.videoView.isPlaying());
        assertTrue(second.videoView.isPlaying());
        // previous / next now switch the page on screen
        second.controller.findViewById(R.id.nextIv).performClick();
        idle();
        // With two clips, next on the second page loads the first clip into that same page, which
        // keeps playing.
        assertEquals("one.mp4", second.videoData.name);
        assertTrue(second.videoView.isPlaying());
    }

    @Test
    public void turningTheScreenKeepsThePlaceAndMakesThePageAnew() throws Exception {
        // Kept as a controller so that recreate() can later destroy this activity and make its
        // successor.
        ActivityController<VideoPhotoActivity> screen = Robolectric.buildActivity(VideoPhotoActivity.class, viewerIntent("turn.mp4")).setup();
        idle();
        VideoFragment turned = (VideoFragment) screen.get().fragments.get(0);
        // Moving to 5000 ms lets the later check tell a kept position from a fresh start at 0.
        turned.videoView.seekTo(5000);
        idle();
        // An equal count after recreation shows that the new screen did not leave one more pause
        // receiver registered.
        int receivers = pauseReceivers();
        screen.recreate();
        idle();
        // the retained page is shown again, with views of the new screen, from where it was
        assertSame(screen.get(), turned.videoView.getContext());
        assertTrue(turned.videoView.getCurrentPosition() >= 5000);
        assertEquals(receivers, pauseReceivers());
    }

    /**
     * Counts registered receivers whose filter takes the action <package>.PAUSE; for package a.b,
     * that is a.b.PAUSE.
     */
    private static int pauseReceivers() {
        Application app = ApplicationProvider.getApplicationContext();
        int count = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(app.getPackageName() + ".PAUSE")) count++;
        }
        return count;
    }

    @Test
    public void videoGivenOnlyByItsUriOpensAndPlays() throws Exception {
        VideoFileData clip = new VideoFileData();
        // Only the uri is set and the path stays empty, so the page has to open the clip from the
        // uri.
        clip.uri = Uri.fromFile(PlayFragmentTest.write("shared.mp4"));
        clip.name = "shared.mp4";
        clip.type = "video/mp4";
        ArrayList<VideoFileData> list = new ArrayList<>();
        list.add(clip);
        VideoPhotoActivity viewer = Robolectric.buildActivity(VideoPhotoActivity.class, launch(list)).setup().get();
        idle();
        assertTrue(((VideoFragment) viewer.fragments.get(0)).videoView.isPlaying());
    }

    @Test
    public void playPauseAndSeekMoveThePlayer() {
        assertTrue(page.videoView.isPlaying());
        VideoFragmentController controller = page.controller;
        // playIv toggles: this tap pauses the playing clip, and the tap at the end resumes it.
        controller.findViewById(R.id.playIv).performClick();
        assertFalse(page.videoView.isPlaying());

        SeekBar seekBar = controller.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is called by hand in the order a drag gives: start, a user change to 500,
        // stop.
        drag.onStartTrackingTouch(seekBar);
        drag.onProgressChanged(seekBar, 500, true);
        drag.onStopTrackingTouch(seekBar);
        idle();
        // The expected values treat progress as thousandths of the duration: 500 × 10 000 / 1000 =
        // 5000 ms, shown as 00:05.
        assertEquals(5000, page.videoView.getCurrentPosition());
        assertEquals("00:05", controller.playedTimeView.getText().toString());

        controller.findViewById(R.id.playIv).performClick();
        assertTrue(page.videoView.isPlaying());
    }

    @Test
    public void speedAndMuteTakeEffect() {
        page.controller.findViewById(R.id.speedTv).performClick();
        assertTrue(page.speedDialog.isShowing());
        RecyclerView speeds = page.speedDialog.findViewById(R.id.rvSpeed);
        // The list makes no view holders until it is measured and laid out, so position 3 could
        // not be found before this.
        speeds.measure(1080, 1920);
        speeds.layout(0, 0, 1080, 1920);
        speeds.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Position 3 means speed 2.0, checked three times: the "player_speed" float in "Pref" (1
        // when absent), the 2.0X label and the player's own speed.
        assertEquals(2.0f, page.getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getFloat("player_speed", 1f), 0f);
        assertEquals("2.0X", page.controller.speedView.getText().toString());
        assertEquals(2.0f, ((IjkMediaPlayer) page.mediaPlayer).getSpeed(0f), 0f);

        // Robolectric's music stream starts at volume 0, which the page reads as muted: a tap turns the sound on,
        // the next one mutes it
        AudioManager audio = (AudioManager) page.getContext().getSystemService(Context.AUDIO_SERVICE);
        page.silenceIv.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Level 0 marks the sound as on, level 1 as muted.
        assertEquals(0, page.silenceIv.getDrawable().getLevel());
        page.silenceIv.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(1, page.silenceIv.getDrawable().getLevel());
    }

    @Test
    public void firstBrightnessSwipeShowsTheLevel() {
        // an upward drag on the left half of the video
        float x = page.videoView.getWidth() / 4f;
        // A press at y 400 and a move to y 300 50 ms later is a 100 px rise at a quarter of the
        // width, inside the left half.
        long t = SystemClock.uptimeMillis();
        page.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        page.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 300, 0));
        assertEquals(View.VISIBLE, page.brightnessTv.getVisibility());
        assertTrue(page.brightnessTv.getText().toString().startsWith(page.getString(R.string.brightness_hint)));
    }

    @Test
    public void moreShareOffersTheVideo() {
        page.moreIv.performClick();
        // The popup is reached through the static player.MorePopup.popupWindow, not through the
        // page.
        player.MorePopup.popupWindow.getContentView().findViewById(R.id.llPopPlayerMoreShare).performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, which must have the clip's
        // video/mp4 type and a stream extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void floatingButtonOpensTheWindowAndCloseClosesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        page.floatingIv.performClick();
        // The tap finishes the viewer and asks for FloatingService; Robolectric only records that
        // start, so the service is built by hand from the intent below.
        assertTrue(page.getActivity().isFinishing());
        Intent start = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        assertNotNull(start);
        assertEquals(FloatingService.class.getName(), start.getComponent().getClassName());

        // startCommand(0, 1): no flags, start id 1.
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, start).create().startCommand(0, 1);
        idle();
        assertTrue(FloatingUtils.isShowing());

        android.view.View window = null;
        // The floating view is picked out of the window manager's added views by its close button,
        // not by its place in the list.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        for (android.view.View view : windows.getViews()) {
            if (view.findViewById(R.id.imbFloatingClose) != null) window = view;
        }
        assertNotNull(window);
        assertTrue(((IjkVideoView) window.findViewById(R.id.ijkVideoView)).isPlaying());

        window.findViewById(R.id.imbFloatingClose).performClick();
        idle();
        assertFalse(FloatingUtils.isShowing());
        // Closing has to hide the window and also make the service stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
