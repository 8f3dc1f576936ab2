package listener;

import android.widget.SeekBar;

import com.obsavel.ijkplayer_ui.VideoFragmentController;

/**
 * Seek bar of the video controls (0..1000 of the duration): while the thumb is dragged the
 * controls stay up and the player follows the thumb; on release the controls hide again after
 * 5 seconds and the per-second progress updates resume.
 */
public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoFragmentController controller;

    public ProgressChangeListener(VideoFragmentController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.show(Integer.MAX_VALUE);
        controller.seeking = true;
        controller.removeCallbacks(controller.progressRunnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || controller.mediaPlayer == null) {
            return;
        }
        int position;
        synchronized (controller.getmLockObject()) {
            position = (int) ((long) controller.mediaPlayer.getDuration() * progress / 1000L);
            controller.mediaPlayer.seekTo(position);
        }
        if (controller.playedTimeView != null) {
            controller.playedTimeView.setText(controller.stringForTime(position));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.seeking = false;
        controller.updateProgress();
        controller.show(5000);
        controller.post(controller.progressRunnable);
    }
}
