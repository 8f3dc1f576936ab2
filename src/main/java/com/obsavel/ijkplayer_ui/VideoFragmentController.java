/*
 * Drives a control bar laid over video. The constructor inflates the layout, wires the six buttons
 * to onClick and collects the first child group's children as fadeable controls. show fades those
 * controls in, starts a self-reposting progressRunnable that refreshes the seek bar and time
 * labels through updateProgress, and schedules hideRunnable; hide fades them out and stops the
 * refresh. Lock mode hides everything except the lock button, and show and hide then touch only
 * that button. Button clicks hand tagged events to the default EventBus and forward to optional
 * listeners set through the setm methods.
 */
package com.obsavel.ijkplayer_ui;

import util.EventLogger;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent;
import com.obsavel.ijkplayer_ui.event.PayerEvent;

import controller.ControllerView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;

import listener.ProgressChangeListener;

import org.greenrobot.eventbus.EventBus;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public class VideoFragmentController extends FrameLayout implements ControllerView, View.OnClickListener {
    /**
     * Guards the two player reads in updateProgress; getmLockObject hands the same lock to
     * callers.
     */
    public final Object mLockObject;
    /**
     * Refreshes progress and reposts itself on whole seconds while the bar shows, nothing is being
     * seeked and the player is playing; built in the constructor.
     */
    public final Runnable progressRunnable;
    public MediaController.MediaPlayerControl mediaPlayer;
    public boolean showing;
    /**
     * Starts true and picks the play icon level in show: 1 while playing, 0 when paused.
     */
    public boolean playing;
    /**
     * While true, updateProgress leaves the bar and labels alone and progressRunnable stops
     * reposting.
     */
    public boolean seeking;
    /**
     * Toggled only by the lock button; while true, show and hide touch only the lock button.
     */
    public boolean locked;
    public View toolbar;
    /**
     * Filled by registerControlView with the children of the layout's first view group; previous
     * and next are left out when there is at most one video.
     */
    public ArrayList<View> controlViews = new ArrayList<>();
    public SeekBar seekBar;
    public TextView playedTimeView, totalTimeView;
    public ImageView lockButton, playButton, previousButton, nextButton, fullScreenButton;
    public View.OnClickListener previousListener, nextListener, fullScreenListener, lockListener;

    public TextView speedView;
    public View.OnClickListener speedListener;

    public Object getmLockObject() {
        return mLockObject;
    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void onClick(View view) {


        // Dispatches on the clicked view's id; the constructor wires each of the six buttons to
        // this method.
        final int id = view.getId();
        if (id == R.id.lockOperationIv) {
            // The flag flips first, so the icon level, the toast and every visibility below use
            // the new state: level 1 and GONE when locked.
            lockButton.setImageLevel((locked = !locked) ? 1 : 0);
            Toast.makeText(getContext(), locked ? R.string.lock_screen_btn : R.string.unlocked_screen_btn, Toast.LENGTH_SHORT).show();
            for (View v : controlViews) {
                // The lock button itself stays visible so the screen can be unlocked again.
                if (v.getId() == R.id.lockOperationIv) continue;
                v.setVisibility(locked ? GONE : VISIBLE);
            }
            // These views are also set through their fields, which covers any of them that is not
            // in controlViews.
            fullScreenButton.setVisibility(locked ? GONE : VISIBLE);
            totalTimeView.setVisibility(locked ? GONE : VISIBLE);
            playedTimeView.setVisibility(locked ? GONE : VISIBLE);
            seekBar.setVisibility(locked ? GONE : VISIBLE);
            playButton.setVisibility(locked ? GONE : VISIBLE);

            if (locked) {
                previousButton.setVisibility(GONE);
                nextButton.setVisibility(GONE);
            } else {
                // On unlock, previous and next come back only when the shared video list holds
                // more than one entry, the same rule registerControlView applies.
                if (VideoDataHolder.videoList == null || VideoDataHolder.videoList.size() <= 1) {
                    previousButton.setVisibility(GONE);
                    nextButton.setVisibility(GONE);
                } else {
                    previousButton.setVisibility(VISIBLE);
                    nextButton.setVisibility(VISIBLE);
                }
            }

            speedView.setVisibility(locked ? GONE : VISIBLE);


            if (locked) {
                Bundle data = new Bundle();
                data.putString("category", "播放器点击锁定");
                data.putString("action", "播放器点击锁定");
                EventLogger.log(10009, data, EventBus.getDefault());
                toolbar.setVisibility(GONE);
            } else {
                Bundle data = new Bundle();
                data.putString("category", "播放器取消锁定");
                data.putString("action", "播放器取消锁定");
                EventLogger.log(10009, data, EventBus.getDefault());
                toolbar.setVisibility(VISIBLE);
            }

            // Called after the lock state and views are updated, so the listener sees the new
            // locked value.
            if (lockListener != null) {
                lockListener.onClick(view);
            }
        } else if (id == R.id.playIv) {
            // setMediaPlayer must have been called first, since mediaPlayer is used here without a
            // null check; the branch follows the player's own state, not the playing field.
            if (mediaPlayer.isPlaying()) {
                Bundle data = new Bundle();
                data.putString("category", "播放器点击暂停");
                data.putString("action", "播放器点击暂停");
                EventBus.getDefault().post(new PayerEvent(10009, data));
                EventBus.getDefault().post(new OnSubtitleRefreshEvent(false));
                mediaPlayer.pause();
                playing = false;
                setKeepScreenOn(false);
                // Pausing clears though_play only when it is set; an absent or false value is left
                // untouched.
                if (getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).
                        getBoolean("though_play", false)) {
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().
                            putBoolean("though_play", false).apply();
                }
            } else {
                Bundle data = new Bundle();
                data.putString("category", "播放器点击播放");
                data.putString("action", "播放器点击播放");
                EventBus.getDefault().post(new PayerEvent(10009, data));

                EventBus.getDefault().post(new OnSubtitleRefreshEvent(true));

                setKeepScreenOn(true);

                mediaPlayer.start();
                playing = true;
            }

            // Runs after playing is updated so show draws the matching icon, and it keeps the
            // controls up instead of letting them hide soon.
            showPermanently();
        } else if (id == R.id.fullScreenIv) {
            if (fullScreenListener != null) {
                fullScreenListener.onClick(view);
            }
        } else if (id == R.id.previousIv) {
            Bundle data = new Bundle();
            data.putString("category", "播放器点击上一首");
            data.putString("action", "播放器点击上一首");
            EventLogger.log(10009, data, EventBus.getDefault());
            if (previousListener != null) {
                previousListener.onClick(view);
            }
        } else if (id == R.id.nextIv) {
            Bundle data = new Bundle();
            data.putString("category", "播放器点击下一首");
            data.putString("action", "播放器点击下一首");
            EventLogger.log(10009, data, EventBus.getDefault());
            if (nextListener != null) {
                nextListener.onClick(view);
            }
        } else if (id == R.id.speedTv) {
            // A speed tap sends tag 10004 with no bundle before the optional listener runs.
            EventLogger.log(10004, null, EventBus.getDefault());
            if (speedListener != null) {
                speedListener.onClick(view);
            }
        }
    }

    /**
     * A toolbar attached later takes the current showing state; hide then keeps it in step, and
     * show does too unless locked.
     */
    public void setSupportActionBar(@NonNull View view) {
        this.toolbar = view;
        if (showing) {
            toolbar.setVisibility(VISIBLE);
        } else {
            toolbar.setVisibility(GONE);
        }
    }

    public void setEnablePreviousNextBtn(boolean enable) {

    }

    public final String TAG;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * Posted by show after its timeout and removed before each reschedule, so only the latest
     * timeout counts.
     */
    public final actions.HideControlsAction hideRunnable;

    /**
     * Does nothing when already hidden; synchronized on this, which is a different lock from
     * mLockObject.
     */
    public final void hide() {
        synchronized (this) {
            if (this.showing) {
                this.showing = false;
                // Cancels the pending refresh so no further update runs after hiding.
                this.removeCallbacks(this.progressRunnable);
                View toolbarView = this.toolbar;
                if (toolbarView != null) {
                    toolbarView.setVisibility(View.GONE);
                }

                // When unlocked, every registered control fades out; when locked, only the lock
                // button is visible, so only it fades.
                if (!this.locked) {
                    Iterator<View> iterator = this.controlViews.iterator();

                    while (iterator.hasNext()) {
                        View v = iterator.next();
                        this.fadeOut(v);
                    }
                } else {
                    this.fadeOut(this.lockButton);
                }

                MediaController.MediaPlayerControl mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.getCurrentPosition();
                    mediaPlayer.getDuration();
                }

            }

        }
    }

    /**
     * Returns the position in ms it read, or 0 when there is no player or a seek is in progress,
     * and in that case nothing on screen changes.
     */
    public final int updateProgress() {
        int position = 0;
        if (this.mediaPlayer != null && !this.seeking) {
            int duration;
            // 仅在锁内读取播放器状态
            synchronized (this.mLockObject) {
                position = mediaPlayer.getCurrentPosition();
                duration = this.mediaPlayer.getDuration();
            }
            if (this.seekBar != null) {
                if (duration > 0) {
                    // The bar's max is 1000, so this is thousandths of the duration: 30000 of
                    // 120000 ms gives 250. The long cast stops 1000 times a position past about
                    // 35.8 minutes from overflowing int.
                    long pos = 1000L * (long) position / (long) duration;
                    this.seekBar.setProgress((int) pos);
                }

                int percent = mediaPlayer.getBufferPercentage();
                // A buffer percentage of 0 to 100 is scaled to the 0 to 1000 bar, e.g. 45 gives
                // 450.
                this.seekBar.setSecondaryProgress(percent * 10);
            }
            if (this.totalTimeView != null) {
                this.totalTimeView.setText(this.stringForTime(duration));

            }

            if (this.playedTimeView != null) {
                this.playedTimeView.setText(this.stringForTime(position));
            }

            // progressRunnable uses this value to time its next run.
            return position;
        } else {
            return position;
        }
    }

    /**
     * Fades to transparent in 200 ms, then FadeOutListener sets GONE so the view is not left laid
     * out while invisible.
     */
    public final void fadeOut(View view) {
        view.animate()
                .alpha(0.0F)
                .setListener(new FadeOutListener(view))
                .setDuration(200L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public final void fadeIn(View view) {
        // Starting at alpha 0 makes the fade show even if the view was GONE at full alpha;
        // FadeInListener sets VISIBLE as the animation starts.
        view.setAlpha(0.0F);
        view.animate()
                .alpha(1.0F)
                .setListener(new FadeInListener(view))
                .setDuration(200L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds, adding hours only when nonzero:
     * 125000 gives "02:05" and 3725000 gives "1:02:05".
     */
    public final String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // The Formatter appends to formatBuilder, so the builder is emptied first or the result
        // would carry earlier times.
        this.formatBuilder.setLength(0);
        return hours > 0
                ? this.formatter.format("%d:%02d:%02d", new Object[]{hours, minutes, seconds}).toString()
                : this.formatter.format("%02d:%02d", new Object[]{minutes, seconds}).toString();
    }

    public void setmFullScreenListener(@Nullable View.OnClickListener listener) {
        this.fullScreenListener = listener;
    }

    public void setmOnLockButtonListener(@Nullable View.OnClickListener listener) {
        this.lockListener = listener;
    }

    public void setmPreviousListener(@Nullable View.OnClickListener listener) {
        this.previousListener = listener;
    }

    public void setmNextListener(@Nullable View.OnClickListener listener) {
        this.nextListener = listener;
    }

    public void setmSpeedListener(@Nullable View.OnClickListener listener) {
        this.speedListener = listener;
    }

    /**
     * The first call after hiding updates progress once, restores the system bars and fades the
     * controls in. Every call then refreshes the play icon, restarts the progress loop and, for a
     * nonzero timeout in ms, replaces the pending hide.
     */
    public final void show(int timeout) {
        if (!this.showing) {
            this.showing = true;
            this.updateProgress();
            // 去掉隐藏导航栏、全屏和沉浸标志，保持布局稳定
            this.setSystemUiVisibility(this.getSystemUiVisibility() & ~SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~SYSTEM_UI_FLAG_FULLSCREEN
                    & ~SYSTEM_UI_FLAG_IMMERSIVE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (!this.locked) {
                View toolbarView = this.toolbar;
                if (toolbarView != null) {
                    toolbarView.setVisibility(VISIBLE);
                }

                Iterator<View> iterator = this.controlViews.iterator();

                while (iterator.hasNext()) {
                    View v = iterator.next();
                    this.fadeIn(v);
                }
            } else {
                this.fadeIn(this.lockButton);
            }
        }

        // Runs on every call, even when already showing, so the icon follows playing after a play
        // or pause tap.
        this.playButton.setImageLevel(this.playing ? 1 : 0);
        this.post(this.progressRunnable);
        // A timeout of 0 schedules nothing and leaves any earlier hide in place.
        if (timeout != 0) {
            this.removeCallbacks(this.hideRunnable);
            this.postDelayed(this.hideRunnable, (long) timeout);
        }

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public final void showPermanently() {
        // Integer.MAX_VALUE still posts the hide, but about 24.8 days out, and it cancels any
        // shorter hide already pending.
        this.show(Integer.MAX_VALUE);
    }

    @Override
    public void setMediaPlayer(@NonNull MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
    }

    public VideoFragmentController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.TAG = "VideoFragmentController";
        // Controls start in the playing state, so the first show draws the level-1 icon until a
        // tap changes it.
        this.playing = true;
        this.mLockObject = new Object();

        this.hideRunnable = new actions.HideControlsAction(this, 6);

        this.progressRunnable = new Runnable() {
            @Override
            public final void run() {
                // The next run lands on the next whole second of playback: at 12345 ms it waits
                // 655 ms. The loop stops once seeking, hidden or paused, and show restarts it.
                int pos = VideoFragmentController.this.updateProgress();
                if (!VideoFragmentController.this.seeking && VideoFragmentController.this.showing) {
                    if (VideoFragmentController.this.mediaPlayer != null) {
                        if (VideoFragmentController.this.mediaPlayer.isPlaying()) {
                            VideoFragmentController.this.postDelayed(this, (long) (1000 - pos % 1000));
                            return;
                        }
                    }
                }
            }
        };
        this.setKeepScreenOn(true);
        // With attachToRoot true, inflate returns this view itself, so controller is this frame
        // and its child 0 is the root of the inflated layout.
        ViewGroup controller = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);


        SeekBar seekBar = (SeekBar) controller.findViewById(R.id.seekBar);
        TextView playedTimeView = (TextView) controller.findViewById(R.id.playedTimeTv);
        TextView totalTimeView = (TextView) controller.findViewById(R.id.totalTimeTv);
        ImageView lockButton = (ImageView) controller.findViewById(R.id.lockOperationIv);
        ImageView previousButton = (ImageView) controller.findViewById(R.id.previousIv);
        ImageView playButton = (ImageView) controller.findViewById(R.id.playIv);
        ImageView nextButton = (ImageView) controller.findViewById(R.id.nextIv);
        ImageView fullScreenButton = (ImageView) controller.findViewById(R.id.fullScreenIv);

        this.speedView = controller.findViewById(R.id.speedTv);

        this.seekBar = seekBar;
        this.playedTimeView = playedTimeView;
        this.totalTimeView = totalTimeView;
        this.lockButton = lockButton;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.fullScreenButton = fullScreenButton;

        this.lockButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.fullScreenButton.setOnClickListener(this);
        this.speedView.setOnClickListener(this);


        // Only the direct children of that root become control views; views nested deeper are not
        // faded by show or hide.
        ViewGroup viewGroup = (ViewGroup) controller.getChildAt(0);
        int i = 0;

        for (int childCount = viewGroup.getChildCount(); i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            this.registerControlView(child);
        }

        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        // Matches the 0 to 1000 scale computed in updateProgress.
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
    }

    public final void registerControlView(View view) {
        if (view == null) return;

        // Outside the layout editor each control starts GONE until the first show fades it in.
        if (!this.isInEditMode()) {
            view.setVisibility(GONE);
        }

        // 只有一个视频时不显示上一首/下一首
        if (view.getId() == R.id.previousIv || view.getId() == R.id.nextIv) {
            // previousButton and nextButton are assigned before this loop runs, so they can be
            // hidden here; the early return keeps them out of controlViews, so show never fades
            // them in.
            if (VideoDataHolder.videoList == null || VideoDataHolder.videoList.size() <= 1) {
                previousButton.setVisibility(GONE);
                nextButton.setVisibility(GONE);
                return;
            }
        }

        this.controlViews.add(view);
    }
}
