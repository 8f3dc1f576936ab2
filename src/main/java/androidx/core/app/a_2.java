package androidx.core.app;

import com.obsavel.ijkplayer_ui.VideoFragmentController;

/**
 * The app's own timer task (kept under the name its caller uses; not an AndroidX class): kind 6
 * hides the video controls when their show time is over.
 */
public final class a_2 implements Runnable {
    private final VideoFragmentController controller;
    private final int kind;

    public a_2(VideoFragmentController controller, int kind) {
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
