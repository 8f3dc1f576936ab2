package actions;

import com.obsavel.ijkplayer_ui.VideoFragment;

/**
 * Shows a scrub on the controls before it is applied: the seek bar and the played time move to
 * the page's seekPosition.
 */
public class SeekAction implements Runnable {
    private final VideoFragment fragment;
    private final int duration;

    public SeekAction(VideoFragment fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (duration > 0) {
            fragment.controller.seekBar.setProgress((int) (1000L * fragment.seekPosition / duration));
        }
        fragment.controller.playedTimeView.setText(fragment.controller.stringForTime(fragment.seekPosition));
    }
}
