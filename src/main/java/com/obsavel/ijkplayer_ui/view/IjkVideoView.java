/*
 * Plays one source at a time in an IjkMediaPlayer and keeps two states. currentState is what the
 * player has reached; targetState is what callers asked for, so a start or seekTo issued before
 * preparation is replayed in onPrepared. setVideoURI builds a fresh player and prepares it
 * asynchronously. The render view, a TextureView created in init, hands its surface to whichever
 * player exists when the surface appears. The attached ControllerView reads playback through the
 * MediaPlayerControl methods, and touches pass through a GestureDetector whose listener shares the
 * scroll fields with onTouchEvent.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import com.obsavel.ijkplayer_ui.service.MediaPlayerService;

import java.io.IOException;

import controller.ControllerView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an IjkMediaPlayer: opens the source, draws it on a TextureView or SurfaceView
 * kept at the video's aspect ratio, drives a ControllerView, and turns touches into gestures. A tap
 * shows or hides the controls. A drag is read once per touch as horizontal (scrub), or vertical
 * on the left half (brightness) or the right half (volume), and reported in steps to the gesture
 * listener; lifting the finger reports the end.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playable in
     * isInPlaybackState; in ERROR, IDLE and PREPARING the control methods answer with defaults.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * How the current touch is read; the first scroll of a touch sets it, and down, up and cancel
     * reset it.
     */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_LEFT = 2;
    private static final int SCROLL_RIGHT = 3;

    private Uri uri;
    private IMediaPlayer mediaPlayer;
    private int currentState = STATE_IDLE;
    /**
     * Kept apart from currentState: a start before preparation sets only this, and onPrepared
     * starts the player when it reads PLAYING.
     */
    private int targetState = STATE_IDLE;
    /**
     * A seek asked for before the player can seek, replayed in onPrepared; zero means none, so a
     * request for position 0 is not replayed.
     */
    private long seekWhenPrepared;
    private int currentBufferPercentage;
    private int videoWidth;
    private int videoHeight;

    private int renderType = RENDER_NONE;
    private View renderView;
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    private ControllerView mediaController;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private OnGestureMoveListener onGestureMoveListener;

    private GestureDetector gestureDetector;
    private int scrollMode = SCROLL_NONE;
    private float scrollDistance;
    private float scrollStep;

    public IjkVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IjkVideoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // one gesture step per 8dp of finger travel
        scrollStep = 8 * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureListener());
        setFocusable(true);
        setFocusableInTouchMode(true);
        // renderType is still RENDER_NONE here, so setRender passes its early return and adds the
        // TextureView as the first child.
        setRender(RENDER_TEXTURE_VIEW);
    }

    // ---------------------------------------------------------------- source and player

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Any pending seek belonged to the previous source and is dropped; to resume a new source
        // at a position, call seekTo after this, which stores it until onPrepared.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // a new source always gets a new player
        release(false);
        try {
            IMediaPlayer player = new IjkMediaPlayer();
            mediaPlayer = player;
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnBufferingUpdateListener(bufferingUpdateListener);
            player.setOnVideoSizeChangedListener(sizeChangedListener);
            // The old source's buffer and size are cleared; onMeasure skips fitting until both
            // sizes are positive again.
            currentBufferPercentage = 0;
            videoWidth = 0;
            videoHeight = 0;
            player.setDataSource(getContext(), uri);
            // The surface may already exist from an earlier source; if not, the render view's
            // callback hands it to this player once it appears.
            bindSurface();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            currentState = STATE_PREPARING;
            // The controller is attached disabled, because PREPARING is not a playback state;
            // onPrepared enables it.
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            // The caller's listener runs while currentState is already PREPARED and before the
            // pending seek and start, so a seekTo or start called from it acts on the player at
            // once.
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            long seekTo = seekWhenPrepared;
            if (seekTo != 0) {
                seekTo((int) seekTo);
            }
            // Example: a playing view given a new URI keeps targetState PLAYING through
            // release(false), so the new source starts as soon as it is prepared.
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // COMPLETED still counts as playable, so a later start calls the player's start again
            // without reopening the source.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The view stays in ERROR until setVideoURI opens a new player; meanwhile start and
            // seekTo only record their targets.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // handled here, so the player does not report a completion as well
            return true;
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            currentBufferPercentage = percent;
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnGestureMoveListener(OnGestureMoveListener listener) {
        onGestureMoveListener = listener;
    }

    public void setMediaController(ControllerView controller) {
        // The old controller is hidden before being replaced, so it does not stay on screen
        // without a player.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The controller anchors to the parent view when there is one; before the view is
            // attached, the view itself is used.
            View anchor = getParent() instanceof View ? (View) getParent() : this;
            mediaController.setAnchorView(anchor);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /** Stops and drops the player; the view is idle until a new source is set. */
    public void stopPlayback() {
        // Unlike release, this stops before releasing and always clears the target, so nothing
        // resumes; with no player it does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /** Releases the player; with clearTargetState a later prepare does not start playing by itself. */
    public void release(boolean clearTargetState) {
        // With no player neither state changes.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /** Background playback ends with this view: the service no longer holds a player. */
    public void stopBackgroundPlay() {
        // Only the service's static reference is cleared; the player it pointed to is not released
        // here, and MediaPlayerService.onDestroy then finds nothing to release.
        MediaPlayerService.mediaPlayer = null;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    // ---------------------------------------------------------------- MediaPlayerControl

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // The target is recorded even when the player cannot start yet, which is how a start
        // before preparation takes effect later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // On a player that is not playing, currentState stays as it is, but the target still
        // becomes PAUSED, so onPrepared will not start playback.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Until a player is prepared, -1 and 0 are returned instead of asking the player.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Kept for onPrepared; setVideoURI clears it.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    // ---------------------------------------------------------------- rendering

    /** Draws on nothing (0), a SurfaceView (1) or a TextureView (2); the same kind again changes nothing. */
    public void setRender(int render) {
        // Example: init calls this with TEXTURE_VIEW while renderType is NONE, so the view is
        // built; a second call with TEXTURE_VIEW returns here, as does NONE when already NONE.
        if (render == renderType && (renderView != null || render == RENDER_NONE)) {
            return;
        }
        if (renderView != null) {
            // The player is detached before the view and its surface go, so it does not draw into
            // a surface being torn down.
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            removeView(renderView);
            renderView = null;
            surfaceHolder = null;
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
        renderType = render;
        if (render == RENDER_SURFACE_VIEW) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    // The holder is kept so a player opened later can be bound by bindSurface;
                    // surfaceDestroyed clears it again.
                    surfaceHolder = holder;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    surfaceHolder = null;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
            renderView = surfaceView;
        } else if (render == RENDER_TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                    // A new Surface wraps the texture each time it becomes available; a player
                    // that already exists starts drawing into it at once.
                    surface = new Surface(texture);
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                    }
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself; this
                    // view keeps no reference to it.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        if (renderView != null) {
            // Index 0 keeps the picture beneath any other children of this view.
            addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            bindSurface();
        }
    }

    private void bindSurface() {
        if (mediaPlayer == null) {
            return;
        }
        // Only the surface of the current render kind is used; with RENDER_NONE nothing is bound.
        if (renderType == RENDER_TEXTURE_VIEW && surface != null) {
            mediaPlayer.setSurface(surface);
        } else if (renderType == RENDER_SURFACE_VIEW && surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the picture keeps its aspect ratio inside the view
        if (renderView != null && videoWidth > 0 && videoHeight > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int fitWidth = width;
            int fitHeight = height;
            // Cross-multiplying compares the aspect ratios without division, and longs keep the
            // products from overflowing int. Example: view 1080x1920, video 1920x1080: 1920*1920
            // is larger than 1080*1080, so the width stays 1080 and the height becomes
            // 1080*1080/1920 = 607.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                fitHeight = (int) ((long) width * videoHeight / videoWidth);
            } else {
                fitWidth = (int) ((long) height * videoWidth / videoHeight);
            }
            renderView.measure(MeasureSpec.makeMeasureSpec(fitWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fitHeight, MeasureSpec.EXACTLY));
        }
    }

    // ---------------------------------------------------------------- touches

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so its taps and scrolls are handled before up or
        // cancel ends the touch.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (onGestureMoveListener != null) {
                onGestureMoveListener.onActionDone();
            }
            scrollMode = SCROLL_NONE;
        }
        // Returning true claims the whole touch, so the later move and up events keep arriving
        // here.
        return true;
    }

    /**
     * While drags are reported, a horizontal drag scrubs this video, so a surrounding pager only
     * turns pages from its edges.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return onGestureMoveListener != null;
    }

    private void toggleMediaControlsVisibility() {
        if (mediaController == null) {
            return;
        }
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show(5000);
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            // Each touch starts unclassified, with no accumulated distance.
            scrollMode = SCROLL_NONE;
            scrollDistance = 0;
            if (onGestureMoveListener != null) {
                onGestureMoveListener.onActionDown();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            toggleMediaControlsVisibility();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (onGestureMoveListener == null) {
                // Without a gesture listener scrolls are not consumed, matching
                // canScrollHorizontally returning false.
                return false;
            }
            if (scrollMode == SCROLL_NONE) {
                // the first movement of a touch decides what the whole touch does
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    scrollMode = SCROLL_HORIZONTAL;
                } else if (e1 != null && e1.getX() < getWidth() / 2f) {
                    scrollMode = SCROLL_LEFT;
                } else {
                    scrollMode = SCROLL_RIGHT;
                }
            }
            // distances are old minus new position: positive means left or up
            scrollDistance += scrollMode == SCROLL_HORIZONTAL ? distanceX : distanceY;
            // Movement accumulates until it reaches one step, and whatever lies beyond the step is
            // dropped after each report, so each callback yields at most one report. Example at
            // density 3, where a step is 24 px: distanceX 10, 10 and 6 sum to 26, which reports
            // backward with 26 and restarts from zero.
            if (Math.abs(scrollDistance) < scrollStep) {
                return true;
            }
            float moved = scrollDistance;
            scrollDistance = 0;
            if (scrollMode == SCROLL_HORIZONTAL) {
                onGestureMoveListener.onSwipeLeftOrRight(moved > 0, moved);
            } else if (scrollMode == SCROLL_LEFT) {
                onGestureMoveListener.onLeftSwipeUpOrDown(moved > 0);
            } else {
                onGestureMoveListener.onRightSwipeUpOrDown(moved > 0);
            }
            return true;
        }
    }

    /**
     * What a drag on the video does: down and done frame each touch; a vertical drag on the left
     * half reports up or down (brightness), on the right half up or down (volume); a horizontal drag
     * reports backward (to the left) or forward, with the distance moved.
     */
    public interface OnGestureMoveListener {
        /**
         * Called from onDown for every touch, even when no drag follows.
         */
        void onActionDown();

        /**
         * Called on up and on cancel, after any drag reports and also after a plain tap.
         */
        void onActionDone();

        void onLeftSwipeUpOrDown(boolean up);

        void onRightSwipeUpOrDown(boolean up);

        void onSwipeLeftOrRight(boolean backward, float distanceX);
    }
}
