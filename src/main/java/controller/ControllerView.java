package controller;

import android.view.View;
import android.widget.MediaController;

/**
 * The playback controls that a video view drives: it hands itself over as the player, and shows
 * or hides the controls when the video is tapped.
 */
public interface ControllerView {
    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setEnabled(boolean enabled);

    boolean isShowing();

    void show(int timeout);

    void hide();
}
