package actions;

import android.view.View;

import com.obsavel.ijkplayer_ui.VideoFragment;

/**
 * Buttons of the video page's controls. Kind 0: next video of the playlist. Kind 1: the lock
 * button, pressed after the controls have switched; while locked, swipes on the video do nothing.
 */
public class NextLockAction implements View.OnClickListener {
    private final VideoFragment fragment;
    private final int kind;

    public NextLockAction(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.getVideoDataHolder().next();
                break;
            case 1:
                fragment.videoView.setOnGestureMoveListener(fragment.controller.locked ? null : fragment);
                break;
        }
    }
}
