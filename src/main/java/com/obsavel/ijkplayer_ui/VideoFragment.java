/*
 * Plays one video page of a pager: it wires an IjkVideoView to a VideoFragmentController and
 * handles the swipe gestures, the top-bar buttons, subtitles and the lifecycle. newInstance packs
 * the arguments and onCreate reads them. onCreateView builds the views and dialogs once per view,
 * and onViewCreated restores brightness and the resume position, installs the listeners and calls
 * startPlayback. The three swipe handlers share gestureState, so one gesture kind runs until
 * onActionDone resets it. onPause records the position and sets needsRestore so that onResume
 * restarts from it, both under lock. Other components are reached through EventBus PayerEvent
 * posts and the VideoDataHolder singleton.
 */
package com.obsavel.ijkplayer_ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.PaintDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.ControlVisibilityData;
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.bean.SpeedData;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.DownloadRecordEvent;
import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.ijkplayer_ui.service.FloatingService;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import actions.FocusChangeAction;
import actions.NextLockAction;
import actions.ControllerAction;
import click.ViewClickAction;
import actions.BackgroundAction;
import actions.ViewPostAction;
import actions.SeekAction;
import actions.SubtitleAction;

import clicks.ClickAction;


import helper.PlayerHelper;
import listener.CloseClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.MorePopup;
import player.PlayerPrefs;
import player.SubtitleManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Receives gesture callbacks from the IjkVideoView, page switches from VideoDataHolder (loadVideo,
 * updateTitle) and clicks from the top-bar and control icons. onCreate retains the instance, so
 * fields such as seekPosition and videoData outlive activity recreation while the views are
 * rebuilt.
 */
public class VideoFragment extends Fragment implements IjkVideoView.OnGestureMoveListener, VideoDataHolder.Callback, View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Its playing flag is the intended play state that startPlayback, onActionDone and the
     * visibility switch read; its showing flag decides whether the controls are already on screen.
     */
    public VideoFragmentController controller;
    public IjkVideoView videoView;
    public VideoFileData videoData;
    public PlaybackReceiver playbackReceiver;

    public ControlVisibilityData controlVisibilityData;
    /**
     * Read from the arguments in onCreate; onCreateView uses it to show or remove
     * downloadRecordIv.
     */
    public boolean showDownloadRecord;
    public View rootView;
    public TextView brightnessTv, subtitleTv;
    public Dialog loadingDialog;
    public String tag = "VideoFragment";
    /**
     * Mirrors the music stream's mute state. initAudioState derives it from the system, toggleMute
     * flips it, and a volume swipe clears it.
     */
    public boolean isMuted = false;
    public ImageView silenceIv, backIv;
    /**
     * Stored in the "Pref" preferences under "night" and "brightness"; onViewCreated reads them
     * back to set the window brightness.
     */
    public boolean nightMode;
    public float brightness;
    /**
     * photoCount and photoPosition only shape the title: the video name when there is one item,
     * otherwise "position/count".
     */
    public int photoCount;
    public int photoPosition;
    public TextView titleTv;
    public ImageView downloadIv, moreIv, collectionIv, downloadRecordIv;
    public RelativeLayout topLayout;
    public ImageView nightModeIv, orientationIv, floatingIv;
    /**
     * needsRestore is set in onPause and makes startPlayback resume rather than start fresh.
     * muteOnResume flips the mute state after a resume. isLocal becomes false for http or
     * ".../safe" paths and hides the share row of the more popup.
     */
    public boolean needsRestore, muteOnResume, isLocal = true;
    /**
     * Set by the orientation button; nothing in this class reads it back.
     */
    public boolean orientationChanged;

    /**
     * Packs the arguments that onCreate reads back under the same keys. showDownloadRecord is
     * unboxed by putBoolean, so a null Boolean throws here. onCreateView dereferences videoData
     * and controlVisibilityData, so both must be non-null.
     */
    public static VideoFragment newInstance(VideoFileData videoData,
                                            int photoPosition, int photoCount, Boolean showDownloadRecord, ControlVisibilityData controlVisibilityData) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent_video_photo_data", videoData);
        args.putInt("intent_video_photo_position", photoPosition);
        args.putInt("intent_video_photo_count", photoCount);
        args.putBoolean("is_Show_Download_Record", showDownloadRecord);
        args.putParcelable("intent_control_visibility_data", controlVisibilityData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadVideo(VideoFileData data) {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.invalidate();
        videoPath = data.getFilePathSaveInDb();
        videoData = data;
        try {
            // The action is posted to the view's message queue and runs later on the UI thread. A
            // Throwable from posting is only printed, so the button updates below still happen.
            videoView.post(new ViewPostAction(this, 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http")) {
            if (data.canDownload) {
                downloadIv.setVisibility(View.VISIBLE);
            } else {
                downloadIv.setVisibility(View.GONE);
            }
            isLocal = false;
            moreIv.setVisibility(View.GONE);
            collectionIv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(videoPath) && videoPath.contains(File.separator + "safe")) {
            downloadIv.setVisibility(View.GONE);
            isLocal = false;
            moreIv.setVisibility(View.VISIBLE);
            collectionIv.setVisibility(View.GONE);
        } else {
            downloadIv.setVisibility(View.GONE);
            isLocal = true;
            moreIv.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", videoData.getFilePathSaveInDb());
            // Only local paths post tag 10001 with the path. onEvent shows the collection icon
            // when a tag 10002 event carrying the same path arrives.
            EventBus.getDefault().post(new PayerEvent(10001, bundle));
        }
    }

    @Override
    public void updateTitle(String title) {
        // With several items the title holds "position/count" from onViewCreated, so only a
        // single-item list takes the new name.
        if (photoCount == 1)
            titleTv.setText(title);
    }

    /**
     * Pauses at once, queues a ViewPostAction of kind 0 for 500 ms later, then abandons audio
     * focus through a FocusChangeAction.
     */
    public void pauseAndAbandonFocus() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.postDelayed(new ViewPostAction(this, 0), 500);
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(new FocusChangeAction(this));
    }

    /**
     * A dialog is only dismissed while its activity is alive; when there is no activity, or it is
     * finishing or destroyed, this does nothing.
     */
    public void dismissLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing() && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The stream counts as muted when its volume is 0 or, from API 23, when isStreamMute reports
     * it; icon level 1 shows muted and level 0 shows sound. It then requests transient focus on
     * the music stream.
     */
    public void initAudioState() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        isMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isMuted |= audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        }
        silenceIv.setImageLevel(isMuted ? 1 : 0);
        audioManager.requestAudioFocus(new FocusChangeAction(this), AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public String videoPath;
    public Uri videoUri;
    public SpeedData speedData;
    public int seekPosition;
    public Dialog speedDialog;

    /**
     * Picks the source with videoUri first and videoPath second. When both are null it shows a
     * toast and returns before touching the play state. Otherwise it seeks and then starts or
     * pauses according to controller.playing.
     */
    public void startPlayback() {
        VideoDataHolder holder = getVideoDataHolder();
        VideoFileData data = videoData;
        // When videoData is null only videoPath is cleared; videoUri keeps whatever it held.
        if (data != null){
            videoPath = data.path;
            videoUri = data.uri;
        }else{
            videoPath = null;
        }

        if (videoUri != null){
            videoView.setVideoURI(videoUri);
        }else if (videoPath != null){
            videoView.setVideoPath(videoPath);
        }else{
            Toast.makeText(getContext(), R.string.parse_file_path_error,Toast.LENGTH_SHORT).show();
            return;
        }
        // A resume after onPause: the position comes from the player if it is still playing,
        // otherwise from the value onPause stored.
        if (needsRestore) {
            if (videoView.isPlaying()) {
                videoView.pause();
                seekPosition = videoView.getCurrentPosition();
            }
            videoView.seekTo(seekPosition);
            if (controller.playing) {
                videoView.start();
                videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            } else {
                videoView.pause();
            }
        } else {
            // On a fresh start a nonzero position is nudged forward by 100 ms and written back, so
            // 30000 becomes 30100 and a second call would give 30200. A position of 0 skips the
            // seek.
            if (0 != seekPosition) {
                seekPosition += 100;
                videoView.seekTo(seekPosition);
            }
            if (controller.playing) {
                videoView.start();
                videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            } else {
                videoView.pause();
            }
        }
        // speedData is the entry chosen in onCreateView from the saved "player_speed". The cast
        // requires mediaPlayer to be an IjkMediaPlayer, and a null player skips the speed.
        if (speedData != null && mediaPlayer != null) {
            ((tv.danmaku.ijk.media.player.IjkMediaPlayer) mediaPlayer).setSpeed(speedData.getValue());
        }
    }
    public PlayerHelper playerHelper;
    /**
     * Only used by startPlayback to apply the speed.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Target in ms built up by a horizontal swipe. A value of 0 makes the next swipe start from
     * the current position, and onActionDone resets it to 0.
     */
    public int seekTarget;

    /**
     * Flips isMuted, updates the icon and applies the new state to the music stream. It returns
     * early once the fragment is detached.
     */
    public void toggleMute() {
        if (getContext() == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        isMuted = !isMuted;
        silenceIv.setImageLevel(isMuted ? 1 : 0);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMuted);
    }

    /**
     * Marks playback as stopped and pins the controls on screen so the user can restart. Used by
     * onControllerHidden and the PAUSE broadcast.
     */
    public void stopController() {
        if (controller != null) {
            controller.playing = false;
            controller.showPermanently();
        }
    }

    /**
     * Subtitles are shown only when asked for and the "subtitle enabled" preference is on. Any
     * other call hides them, and onPause and onDestroy rely on that.
     */
    public void refreshSubtitle(boolean opened) {
        if (opened && PlayerPrefs.isSubtitleEnabled(getContext())) {
            SubtitleManager.getInstance().show(getContext(), videoData.getFilePathSaveInDb(), videoView);
        } else {
            SubtitleManager.getInstance().hide();
        }
    }

    @Override
    public void onActionDown() {

    }

    /**
     * 0 means idle, 1 brightness (left swipe), 2 volume (right swipe), 3 seek (horizontal swipe).
     * The first swipe of a touch claims the state; swipes of another kind return early until
     * onActionDone puts it back to 0. For example, a brightness drag that strays into the volume
     * area keeps changing brightness only.
     */
    public final AtomicInteger gestureState = new AtomicInteger(0);

    /**
     * Finishes whichever gesture was running. A seek is only applied here, at release, and then
     * the controls stay visible for 5000 ms. A brightness drag is saved and turns off night mode.
     */
    @Override
    public void onActionDone() {
        if (gestureState.get() == 3) {
            videoView.seekTo(seekPosition);
            if (controller.playing) {
                videoView.start();
            }
            seekTarget = 0;
            controller.show(5000);
        } else if (gestureState.get() == 1) {
            SharedPreferences preferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            preferences.edit().putFloat("brightness", brightness).apply();
            preferences.edit().putBoolean("night", false).apply();
            brightnessTv.setVisibility(View.INVISIBLE);
        }
        if (gestureState.get() > 0) {
            gestureState.set(0);
        }
    }

    /**
     * Each call moves brightness by 0.05, clamped to [0, 1]; for example, 0.2 going up becomes
     * 0.25 and the hint shows "25%". The first call of a drag shows the hint using the window's
     * current value.
     */
    @Override
    public void onLeftSwipeUpOrDown(boolean direction) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        if (brightnessTv.getVisibility() == View.INVISIBLE) {
            int index = (int) (attributes.screenBrightness * 100);
            String str = getString(R.string.brightness_hint) + index + "%";
            brightnessTv.setText(str);
            brightnessTv.setVisibility(View.VISIBLE);
        }

        // Any other gesture already claimed this touch, so brightness is left alone.
        if (gestureState.get() > 0 && gestureState.get() != 1) {
            return;
        } else {
            if (gestureState.get() == 0) {
                gestureState.set(1);
            }
        }

        // A manual brightness change leaves night mode; level 1 is the normal-mode icon, as in
        // onClick.
        if (nightMode) {
            nightMode = false;
            nightModeIv.setImageLevel(1);
        }
        if (direction) {
            brightness = brightness + 0.05f;
            if (brightness > 1) {
                brightness = 1f;
            }
        } else {
            brightness = brightness - 0.05f;
            if (brightness < 0) {
                brightness = 0;
            }
        }
        attributes.screenBrightness = brightness;
        getActivity().getWindow().setAttributes(attributes);
        int percent = (int) (brightness * 100);
        String str = getString(R.string.brightness_hint) + percent + "%";
        brightnessTv.setText(str);
    }

    /**
     * Fetched lazily by the volume swipe and kept for later swipes.
     */
    public AudioManager audioManager;

    @Override
    public void onRightSwipeUpOrDown(boolean up) {
        if (gestureState.get() > 0 && gestureState.get() != 2) {
            return;
        } else {
            if (gestureState.get() == 0) {
                gestureState.set(2);
            }
        }
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }
        }

        if (isMuted) {
            isMuted = false;
            silenceIv.setImageLevel(0);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        if (up) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }

    }

    @Override
    public void onSwipeLeftOrRight(boolean backward, float distanceX) {
        // The controls are pinned while seeking so the SeekAction feedback stays visible.
        if (!controller.showing) {
            controller.showPermanently();
        }

        // Only an idle touch or one already seeking continues past here.
        if (gestureState.get() > 0 && gestureState.get() != 3) {
            return;
        } else {
            if (gestureState.get() == 0) {
                gestureState.set(3);
            }
        }
        // Playback is held paused while dragging; onActionDone restarts it when controller.playing
        // is set.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        int duration = videoView.getDuration();
        if (seekTarget == 0) {
            seekTarget = videoView.getCurrentPosition();
        }
        distanceX = Math.abs(distanceX);
        // The step grows with the swipe distance: under 100 gives 1000 ms, 100–199 gives 2000,
        // 200–300 gives 3000 and over 300 gives 4000. Example: at 60000 ms, a forward swipe of 250
        // moves the target to 63000, clamped to the duration.
        int increase = 1000;
        if (distanceX > 300) {
            increase = 4000;
        } else if (distanceX >= 200) {
            increase = 3000;
        } else if (distanceX >= 100) {
            increase = 2000;
        }
        if (!backward) {
            seekTarget = seekTarget + increase;
            if (seekTarget > duration) {
                seekTarget = duration;
            }
        } else {
            seekTarget = seekTarget - increase;
            if (seekTarget < 0) {
                seekTarget = 0;
            }
        }
        // Only seekPosition changes here; the player seeks when the finger lifts.
        seekPosition = seekTarget;
        controller.post(new SeekAction(this, duration));
    }

    @Override
    public void onControllerHidden() {
        stopController();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (MediaPlayerService.mediaPlayer != null) {
            seekPosition = (int) MediaPlayerService.mediaPlayer.getCurrentPosition();
            controller.playing = MediaPlayerService.mediaPlayer.isPlaying();
        }
        if (!controller.showing) {
            controller.show(5000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                PlayerPrefs.putSubtitlePath(getContext(), videoData.getFilePathSaveInDb(), "");
                PlayerPrefs.setSubtitleEnabled(getContext(), true);
                SubtitleManager subtitleManager = SubtitleManager.getInstance();
                String path = videoData.getFilePathSaveInDb();
                if (subtitleManager.subtitleUris != null && !TextUtils.isEmpty(path) && uri != null) {
                    subtitleManager.subtitleUris.put(path, uri);
                }
                refreshSubtitle(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.silenceIv) {
            toggleMute();
            // toggleMute has already run, so the toast names the new state.
            Toast.makeText(getContext(), isMuted ? R.string.sound_off : R.string.sound_on, Toast.LENGTH_SHORT).show();
            if (isMuted) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "播放器关闭声音");
                bundle.putString("action", "播放器关闭声音");
                EventBus.getDefault().post(new PayerEvent(10009, bundle));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("category", "播放器打开声音");
                bundle.putString("action", "播放器打开声音");
                EventBus.getDefault().post(new PayerEvent(10009, bundle));
            }
        } else if (id == R.id.nightModeIv) {
            // Night mode sets the window brightness to 0.2; leaving it sets -1, which for
            // WindowManager.LayoutParams means the user's system brightness. The brightness field
            // becomes 0.2 in both cases, so the next brightness swipe starts from there. The
            // stored brightness is only written when night mode turns on.
            nightMode = !nightMode;
            nightModeIv.setImageLevel(nightMode ? 0 : 1);
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.screenBrightness = nightMode ? 0.2f : -1;
            brightness = 0.2f;
            getActivity().getWindow().setAttributes(attributes);
            SharedPreferences preferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            if (nightMode) {
                preferences.edit().putFloat("brightness", attributes.screenBrightness).apply();
            }
            preferences.edit().putBoolean("night", nightMode).apply();
            Toast.makeText(getContext(), nightMode ? R.string.night_mode : R.string.normal_mode, Toast.LENGTH_SHORT).show();

            Bundle bundle = new Bundle();
            bundle.putString("category", "播放器点击调节亮度");
            bundle.putString("action", "播放器点击调节亮度");
            EventBus.getDefault().post(new PayerEvent(10009, bundle));
        } else if (id == R.id.orientationIv) {
            orientationChanged = true;
            // Portrait switches to sensor landscape and anything else to sensor portrait, so the
            // button flips between the two.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                Bundle bundle = new Bundle();
                bundle.putString("category", "播放器切换至横屏");
                bundle.putString("action", "播放器切换至横屏");
                EventBus.getDefault().post(new PayerEvent(10009, bundle));
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                Bundle bundle = new Bundle();
                bundle.putString("category", "播放器切换至竖屏");
                bundle.putString("action", "播放器切换至竖屏");
                EventBus.getDefault().post(new PayerEvent(10009, bundle));
            }
        } else if (id == R.id.ivVideoPhotoBack) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.ivDownload) {
            // The cast requires the host activity to be a VideoPhotoActivity.
            if (getActivity() != null) {
                ((VideoPhotoActivity) getActivity()).postDownloadEvent();
            }
        } else if (id == R.id.ivVideoMore) {
            // Builds a new more popup on each tap, offering share and subtitle choices.
            Bundle bundle = new Bundle();
            bundle.putString("category", "播放器点击更多");
            bundle.putString("action", "播放器点击更多");
            EventBus.getDefault().post(new PayerEvent(10009, bundle));
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                MorePopup.OnMoreClickListener listener = new MorePopup.OnMoreClickListener() {
                    @Override
                    public void onShareClick() {
                        CloseClickListener.share(getContext(), videoData.uri != null ? videoData.uri : videoData.path, videoData.type);
                    }

                    @Override
                    public void onSubtitleClick() {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 10000);
                    }
                };
                // Only one "more" popup is shown at a time
                if (MorePopup.popupWindow != null && MorePopup.popupWindow.isShowing()) {
                    MorePopup.popupWindow.dismiss();
                    MorePopup.popupWindow = null;
                }
                PopupWindow popupWindow = new PopupWindow();
                MorePopup.popupWindow = popupWindow;
                popupWindow.setContentView(LayoutInflater.from(activity).inflate(R.layout.pop_video_player_more, null, false));
                View contentView = popupWindow.getContentView();
                LinearLayout shareLayout = contentView != null
                        ? (LinearLayout) contentView.findViewById(R.id.llPopPlayerMoreShare) : null;
                // Share is offered only for local files. ViewClickAction with code 1 routes the
                // row's click to listener.
                if (isLocal) {
                    if (shareLayout != null) {
                        shareLayout.setVisibility(View.VISIBLE);
                        shareLayout.setOnClickListener(new ViewClickAction(listener, 1));
                    }
                } else if (shareLayout != null) {
                    shareLayout.setVisibility(View.GONE);
                }
                LinearLayout subtitleLayout = contentView != null
                        ? (LinearLayout) contentView.findViewById(R.id.llPopPlayerSubtitle) : null;
                // controlVisibilityData decides whether the subtitle row shows. Its click listener
                // is attached either way.
                if (controlVisibilityData.isShowSubtitle()) {
                    if (subtitleLayout != null) {
                        subtitleLayout.setVisibility(View.VISIBLE);
                    }
                } else if (subtitleLayout != null) {
                    subtitleLayout.setVisibility(View.GONE);
                }
                if (subtitleLayout != null) {
                    subtitleLayout.setOnClickListener(new ClickAction(listener, 5));
                }
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                // A transparent background is set together with outside touch, so touches outside
                // the popup close it.
                popupWindow.setBackgroundDrawable(new PaintDrawable(0));
                // The popup drops below moreIv, aligned to its end edge.
                PopupWindowCompat.showAsDropDown(popupWindow, moreIv, 0, 0, Gravity.BOTTOM | Gravity.END);
            }
        } else if (id == R.id.ivVideoDownloadRecord) {
            if (getActivity() != null) {
                EventBus.getDefault().post(new DownloadRecordEvent());
            }
        } else if (id == R.id.ivVideoCollection) {
            // Asks for the opposite of the current selection. The icon itself changes only when
            // onEvent receives the tag 10002 reply for this path.
            boolean toCollect = !collectionIv.isSelected();
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", videoData.getFilePathSaveInDb());
            bundle.putBoolean("setCollect", toCollect);
            EventBus.getDefault().post(new PayerEvent(10003, bundle));
        } else if (id == R.id.floatingIv) {
            // Without overlay permission it opens the system overlay settings (API 23 and up) and
            // the page stays. With permission it hands the current video and position to
            // FloatingService and closes the activity.
            EventBus.getDefault().post(new PayerEvent(10005, null));
            Bundle bundle = new Bundle();
            bundle.putString("category", "播放器点击浮窗播放");
            bundle.putString("action", "播放器点击浮窗播放");
            EventBus.getDefault().post(new PayerEvent(10009, bundle));
            //切换至浮窗模式
            if (getActivity() != null) {
                if (!FloatingUtils.canDrawOverlays(getActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 0);
                    }
                } else {
                    FloatingVideoData floatingVideoData = new FloatingVideoData();
                    floatingVideoData.setVideoPath(videoData.getFilePathSaveInDb());
                    floatingVideoData.setType(videoData.type);
                    // The floating player continues from the current position in ms.
                    floatingVideoData.setCurPos(videoView.getCurrentPosition());
                    floatingVideoData.setAlbum(videoData.album);
                    floatingVideoData.setName(videoData.name);
                    floatingVideoData.setCanDownload(videoData.canDownload);
                    Context activity = getActivity();
                    Intent intent = new Intent(activity, FloatingService.class);
                    intent.putExtra("fVideoData", floatingVideoData);
                    activity.startService(intent);
                    getActivity().finish();
                }

                // Tag 10008 is posted without a bundle, in both branches, whenever there is an
                // activity.
                bundle = null;
                EventBus.getDefault().post(new PayerEvent(10008, bundle));
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // The retained instance keeps its fields across configuration changes; its views are
        // built again for each new activity.
        setRetainInstance(true);
        if (arguments != null) {
            videoData = arguments.getParcelable("intent_video_photo_data");
            photoPosition = arguments.getInt("intent_video_photo_position", 0);
            photoCount = arguments.getInt("intent_video_photo_count", 0);
            showDownloadRecord = arguments.getBoolean("is_Show_Download_Record", false);
            controlVisibilityData = arguments.getParcelable("intent_control_visibility_data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and dialogs are built once per view: onDestroyView drops them, so a retained
        // instance builds them again with the new activity. controlVisibilityData and videoData
        // are dereferenced here, so newInstance must supply both.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_video_photo, container, false);
            videoView = (IjkVideoView) rootView.findViewById(R.id.video_view);
            topLayout = (RelativeLayout) rootView.findViewById(R.id.llVideoPhotoTop);
            backIv = (ImageView) rootView.findViewById(R.id.ivVideoPhotoBack);
            titleTv = (TextView) rootView.findViewById(R.id.tvVideoPhotoTitle);
            downloadIv = (ImageView) rootView.findViewById(R.id.ivDownload);
            moreIv = (ImageView) rootView.findViewById(R.id.ivVideoMore);
            collectionIv = (ImageView) rootView.findViewById(R.id.ivVideoCollection);
            downloadRecordIv = (ImageView) rootView.findViewById(R.id.ivVideoDownloadRecord);
            brightnessTv = (TextView) rootView.findViewById(R.id.brightnessTv);
            subtitleTv = (TextView) rootView.findViewById(R.id.subtitleTv);
            controller = (VideoFragmentController) rootView.findViewById(R.id.videoController);
            silenceIv = (ImageView) rootView.findViewById(R.id.silenceIv);
            silenceIv.setOnClickListener(this);
            backIv.setOnClickListener(this);
            nightModeIv = (ImageView) rootView.findViewById(R.id.nightModeIv);
            nightModeIv.setOnClickListener(this);
            orientationIv = (ImageView) rootView.findViewById(R.id.orientationIv);
            orientationIv.setOnClickListener(this);
            floatingIv = (ImageView) rootView.findViewById(R.id.floatingIv);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            if (controlVisibilityData.isShowFloatingIv()) {
                floatingIv.setVisibility(View.VISIBLE);
            } else {
                floatingIv.setVisibility(View.INVISIBLE);
            }
            floatingIv.setOnClickListener(this);
            // The download click is only wired when the video can be downloaded.
            if (!videoData.canDownload) {
                downloadIv.setVisibility(View.GONE);
            } else {
                downloadIv.setOnClickListener(this);
            }
            moreIv.setOnClickListener(this);
            collectionIv.setOnClickListener(this);
            downloadRecordIv.setOnClickListener(this);

            //是否显示下载记录按钮
            if (showDownloadRecord) {
                downloadRecordIv.setVisibility(View.VISIBLE);
            } else {
                downloadRecordIv.setVisibility(View.GONE);
            }

            // The loading dialog is shown as soon as the view exists; dismissLoadingDialog and
            // onDestroyView close it.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext(), R.style.video_loading_dialog_style);
                loadingDialog.setContentView(R.layout.dialog_video_loading);
                TextView loading = (TextView) loadingDialog.findViewById(R.id.tv_loading_des);
                loading.setText(R.string.loading);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // 播放器播放速度
            speedDialog = new Dialog(getContext(), R.style.SpeedDialog);
            // The speed dialog is stretched to the full width of the window.
            speedDialog.setContentView(R.layout.dialog_speed);
            WindowManager.LayoutParams params = speedDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            speedDialog.getWindow().setAttributes(params);

            RecyclerView recyclerView = (RecyclerView) speedDialog.findViewById(R.id.rvSpeed);
            // The saved speed must equal one of the four choices exactly, because speedData is
            // read below. For example, a saved 1.5 selects the "1.5X" entry and labels the
            // controller with it.
            float current = getContext() == null ? 1.0f : getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getFloat("player_speed", 1.0f);
            ArrayList<SpeedData> list = new ArrayList<SpeedData>();
            float[] speeds = {0.5f, 1.0f, 1.5f, 2.0f};
            for (float v : speeds) {
                SpeedData item = new SpeedData(v, v + "X");
                if (current == v) {
                    speedData = item;
                }
                list.add(item);
            }
            controller.speedView.setText(speedData.getName());
            SpeedListAdapter adapter = new SpeedListAdapter(list, speedData.getValue());
            // The chosen speed comes back through SpeedChosenListener, which gets this fragment,
            // the list and code 15.
            adapter.speedChosenListener = new listener.SpeedChosenListener(this, list, 15);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerHelper.release();
        Thread thread = new Thread(new BackgroundAction(this, 1));
        thread.start();
        // When MediaPlayerService keeps playing in the background, the scheduled job and the
        // "key_item_timer" setting are left in place; otherwise the job with id 22019 is cancelled
        // and the timer setting is reset to 0.
        if (!MediaPlayerService.backgroundPlaying.get()) {
            ((JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(22019);
            getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putInt("key_item_timer", 0).apply();
        }
        refreshSubtitle(false);
        SubtitleManager subtitleManager = SubtitleManager.getInstance();
        subtitleManager.reset();
        // The load, parse and timer tasks are each disposed only while they are still live.
        if (subtitleManager.loadObserver != null && !subtitleManager.loadObserver.isDisposed()) {
            subtitleManager.loadObserver.dispose();
        }
        if (subtitleManager.parseTask != null && !subtitleManager.parseTask.isDisposed()) {
            subtitleManager.parseTask.dispose();
        }
        if (subtitleManager.timerObserver != null && !subtitleManager.timerObserver.isDisposed()) {
            subtitleManager.timerObserver.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayerEvent event) {
        if (event.getTag() == 10002) {
            Bundle bundle = event.getBundle();
            boolean isCollect = bundle.getBoolean("isVideoCollect");
            String path = bundle.getString("videoPath");
            if (path.equals(videoData.getFilePathSaveInDb())) {
                collectionIv.setVisibility(View.VISIBLE);
                collectionIv.setSelected(isCollect);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (lock) {
            needsRestore = true;
            int cur = videoView.getCurrentPosition();
            if (cur > 0) {
                seekPosition = cur;
            }
            VideoFileData data = videoData;
            PlayerPrefs.savePosition(getContext(), data, cur);
            playerHelper.release();
            pauseAndAbandonFocus();
            refreshSubtitle(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            Context applicationContext = getContext();
            MediaPlayerService.backgroundPlaying.set(false);
            applicationContext.stopService(new Intent(applicationContext, MediaPlayerService.class));
            initAudioState();
            if (needsRestore) {
                startPlayback();
                // toggleMute flips the state just read by initAudioState, so it mutes only when
                // the stream was not already muted.
                if (muteOnResume) {
                    toggleMute();
                }
            }
            refreshSubtitle(true);
        }
    }

    /**
     * Registered for screen off, screen on, user present and "<package>.PAUSE", but it acts only
     * on the PAUSE action and ignores it while background playback is on. The position is saved
     * for VideoDataHolder's current video rather than for this page's videoData.
     */
    public final class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            String actionPause = context.getPackageName() + ".PAUSE";
            if (action == null)
                return;

            if (actionPause.equals(action)) {
                if (MediaPlayerService.backgroundPlaying.get()) {
                    return;
                }
                IjkVideoView videoView = VideoFragment.this.videoView;
                if (videoView == null)
                    return;
                if (videoView.isPlaying()) {
                    VideoFragment.this.videoView.pause();
                    long pos = VideoFragment.this.videoView.getCurrentPosition();
                    VideoFileData data = VideoDataHolder.getInstance(VideoFragment.this.videoView.getContext()).currentVideo;
                    PlayerPrefs.savePosition(VideoFragment.this.videoView.getContext(), data, pos);

                    // The screen may turn off again once playback is paused.
                    VideoFragment.this.controller.setKeepScreenOn(false);
                    stopController();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
                .edit().putBoolean("though_play", true).apply();
        playerHelper = new PlayerHelper(getContext());
        {
            VideoDataHolder holder = getVideoDataHolder();
            // Only the page the pager is showing becomes the holder's listener; setUserVisibleHint
            // moves it later.
            if (getUserVisibleHint()) holder.listener = VideoFragment.this;
        }
        SharedPreferences sp = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // Night mode forces 0.2. Otherwise a saved value other than the 0.2 default is applied, so
        // a saved 0.6 sets the window to 0.6, while 0.2 leaves the window brightness unchanged.
        brightness = sp.getFloat("brightness", 0.2f);
        nightMode = sp.getBoolean("night", false);
        nightModeIv.setImageLevel(nightMode ? 0 : 1);
        final android.view.WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        if (nightMode) {
            attributes.screenBrightness = 0.2f;
            getActivity().getWindow().setAttributes(attributes);
        } else if (brightness != 0.2f) {
            attributes.screenBrightness = brightness;
            getActivity().getWindow().setAttributes(attributes);
        }
        if (null != videoData) {
            videoData.toString();
            videoPath = videoData.path;
            videoUri = videoData.uri;
            // Same path classification as in loadVideo, except that download is only ever switched
            // on here, never hidden.
            if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http")) {
                if (videoData.canDownload) {
                    downloadIv.setVisibility(View.VISIBLE);
                }
                isLocal = false;
                moreIv.setVisibility(View.GONE);
                collectionIv.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(videoPath) && videoPath.contains(File.separator + "safe")) {
                downloadIv.setVisibility(View.GONE);
                isLocal = false;
                moreIv.setVisibility(View.VISIBLE);
                collectionIv.setVisibility(View.GONE);
            } else {
                downloadIv.setVisibility(View.GONE);
                isLocal = true;
                moreIv.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", videoData.getFilePathSaveInDb());
                EventBus.getDefault().post(new PayerEvent(10001, bundle));
            }
            // Example: position 3 of 10 shows "3/10", and one item with a name shows the name. A
            // position or count of 0 hides the title.
            if (photoPosition != 0 && photoCount != 0) {
                if (photoCount == 1 && videoData != null && !TextUtils.isEmpty(videoData.name)) {
                    titleTv.setText(videoData.name);
                } else {
                    titleTv.setText(photoPosition + "/" + photoCount);
                }
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }

            // Resume position in ms, stored in "Pref" under the video's path; -1 means none was
            // saved, and playback then starts at 0. When one was saved and MediaPlayerService
            // still has a player with a current video, that player's position wins.
            int resumePosition;
            if (!TextUtils.isEmpty(videoData.getFilePathSaveInDb())) {
                resumePosition = (int) getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getLong(videoData.getFilePathSaveInDb(), -1);
            } else {
                resumePosition = -1;
            }
            getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getString("playing_video_id_string", "");
            if (-1 == resumePosition) {
                resumePosition = 0;
            } else if (MediaPlayerService.mediaPlayer != null && getVideoDataHolder().currentVideo != null) {
                resumePosition = (int) MediaPlayerService.mediaPlayer.getCurrentPosition();
            }

            this.seekPosition = resumePosition;
            {
                VideoDataHolder holder = getVideoDataHolder();
                // Only the visible page becomes the holder's current video, which is then stored
                // through the holder's context.
                if (getUserVisibleHint()) holder.currentVideo = videoData;
                PlayerPrefs.saveCurrentVideo(holder.contextRef.get(), holder.currentVideo);
            }
        }
        // BackgroundAction kind 0 runs on its own thread; onDestroy starts kind 1.
        Thread thread = new Thread(new BackgroundAction(this, 0));
        thread.start();
        controller.setSupportActionBar(topLayout);
        controller.registerControlView(silenceIv);
        controller.registerControlView(nightModeIv);
        controller.registerControlView(orientationIv);
        // The floating icon is only managed by the controller when it is meant to show.
        if (controlVisibilityData.isShowFloatingIv()) {
            controller.registerControlView(floatingIv);
        }
        // The full-screen, next, previous, lock and speed buttons are handled by action objects
        // told apart by their codes. Previous and next start disabled.
        controller.setmFullScreenListener(new ControllerAction(this, 0));
        controller.setEnablePreviousNextBtn(false);
        controller.setmNextListener(new NextLockAction(this, 0));
        controller.setmPreviousListener(new ControllerAction(this, 1));
        controller.setmOnLockButtonListener(new NextLockAction(this, 1));
        controller.setmSpeedListener(new ControllerAction(this, 2));
        subtitleTv.setVisibility(View.GONE);
        subtitleTv.setText("");
        // SubtitleManager is a singleton, so the most recently created view's SubtitleAction
        // receives its updates.
        SubtitleManager.getInstance().onSubtitleListener = new SubtitleAction(this);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new listeners.PageLoadListener(this, 13));
        videoView.setOnCompletionListener(new listeners.PageEventListener(this, 17));
        videoView.setOnGestureMoveListener(this);
        // a page made beside the one on screen waits, paused, until the pager shows it
        if (!getUserVisibleHint()) controller.playing = false;

        // Starts or holds playback from seekPosition according to controller.playing.
        startPlayback();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(getContext().getPackageName() + ".PAUSE");
        playbackReceiver = new PlaybackReceiver();
        // Not exported, so only broadcasts from inside this app reach the receiver. It is
        // unregistered in onDestroyView.
        ContextCompat.registerReceiver(getContext(), playbackReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        SharedPreferences sp2 = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // The gesture guide appears only once: the flag is cleared before the dialog shows. The
        // guide view's click is handed to ViewClickAction with the dialog.
        boolean showGestureGuide = sp2.getBoolean("gesture", true);
        if (showGestureGuide) {
            sp2.edit().putBoolean("gesture", false).apply();
            View guideView = View.inflate(getContext(), R.layout.dialog_gesture_guide_layout, null);
            AlertDialog guideDlg = new AlertDialog.Builder(getContext(), R.style.MyGuideDlg).setView(guideView).show();
            guideView.setOnClickListener(new ViewClickAction(guideDlg, 0));
        }
    }

    /**
     * Serializes onPause and onResume, which both change needsRestore, seekPosition and the
     * player.
     */
    public final Object lock = new Object();

    /**
     * The pager shows one page at a time: the page put on screen becomes the holder's page (the
     * one that previous / next switch) and plays; a page put off screen pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls that arrive before the view exists do nothing; onViewCreated reads the hint
        // itself.
        if (getView() == null || videoView == null || controller == null) {
            return;
        }
        if (isVisibleToUser) {
            VideoDataHolder holder = getVideoDataHolder();
            holder.listener = this;
            holder.currentVideo = videoData;
            controller.playing = true;
            videoView.start();
        } else {
            videoView.pause();
            controller.playing = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver registered in onViewCreated; a new view of this retained page registers
        // its own.
        getContext().unregisterReceiver(playbackReceiver);
        // The next view and its loading dialog are built with the activity that then holds the
        // page, not with this one; the player of the view dropped here is released.
        videoView.stopPlayback();
        // Clearing rootView makes the next onCreateView inflate and wire everything again.
        rootView = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewStateRestored: the position kept in onPause and the play state.
        outState.putInt("seek", seekPosition);
        // Before any view exists there is no controller, so no play state is saved, and a restore
        // then defaults to playing.
        if (controller != null) {
            outState.putBoolean("isPlay", controller.playing);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            seekPosition = savedInstanceState.getInt("seek");
            controller.playing = savedInstanceState.getBoolean("isPlay", true);
            videoView.seekTo(seekPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSubtitleRefreshEvent event) {
        refreshSubtitle(event.isShow());
    }

    /**
     * The holder is a singleton fetched with this fragment's context, so it requires the fragment
     * to be attached.
     */
    public VideoDataHolder getVideoDataHolder() {
        return VideoDataHolder.getInstance(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
