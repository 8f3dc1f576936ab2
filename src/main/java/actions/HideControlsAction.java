package actions;

import com.obsavel.ijkplayer_ui.VideoFragmentController;

/**
 * The timer task of the video controls: kind 6 hides them when their show time is over.
 */
public final class HideControlsAction implements Runnable {
    private final VideoFragmentController controller;
    private final int kind;

    public HideControlsAction(VideoFragmentController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                controller.hide();
                break;
        }
    }
}
