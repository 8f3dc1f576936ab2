package actions;

import android.media.AudioManager;

import com.obsavel.ijkplayer_ui.VideoFragment;

/**
 * Audio focus of a video page: when another app takes the focus (for good or for a while), the
 * video pauses and the controls stay up. All instances made for one page count as the same
 * listener, so the page can abandon the focus with a new instance.
 */
public class FocusChangeAction implements AudioManager.OnAudioFocusChangeListener {
    private final VideoFragment fragment;

    public FocusChangeAction(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (fragment.videoView != null && fragment.videoView.isPlaying()) {
                fragment.videoView.pause();
                fragment.stopController();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FocusChangeAction && ((FocusChangeAction) o).fragment == fragment;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(fragment);
    }

    /** AudioManager keys focus listeners by this text. */
    @Override
    public String toString() {
        return "FocusChangeAction@" + Integer.toHexString(System.identityHashCode(fragment));
    }
}
