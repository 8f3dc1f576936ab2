package actions;

import com.obsavel.ijkplayer_ui.VideoFragment;

/**
 * Work posted on the video view. Kind 0, shortly after a pause: the controls show the position
 * where the video stopped. Kind 2, after the playlist switched this page to another video: the new
 * video starts from its beginning and its subtitle is looked up.
 */
public class ViewPostAction implements Runnable {
    private final VideoFragment fragment;
    private final int kind;

    public ViewPostAction(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.controller.updateProgress();
                break;
            case 2:
                fragment.seekPosition = 0;
                fragment.startPlayback();
                fragment.refreshSubtitle(true);
                break;
        }
    }
}
