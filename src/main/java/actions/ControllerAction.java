package actions;

import android.view.View;

import com.obsavel.ijkplayer_ui.VideoFragment;

/**
 * Buttons of the video page's controls. Kind 0: full screen, the same turn between landscape and
 * portrait as the page's rotate button. Kind 1: previous video of the playlist. Kind 2: the speed
 * choice.
 */
public class ControllerAction implements View.OnClickListener {
    private final VideoFragment fragment;
    private final int kind;

    public ControllerAction(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.onClick(fragment.orientationIv);
                break;
            case 1:
                fragment.getVideoDataHolder().previous();
                break;
            case 2:
                if (fragment.speedDialog != null && !fragment.speedDialog.isShowing()) {
                    fragment.speedDialog.show();
                }
                break;
        }
    }
}
