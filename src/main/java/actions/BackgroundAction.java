package actions;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player work of a video page that runs on its own thread. Kind 0, when the view is made: the
 * player libraries are made ready. Kind 1, when the page is destroyed: the player is stopped and
 * released, and profiling ends.
 */
public class BackgroundAction implements Runnable {
    private final VideoFragment fragment;
    private final int kind;

    public BackgroundAction(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                IjkMediaPlayer.loadLibrariesOnce(null);
                break;
            case 1:
                IjkVideoView videoView = fragment.videoView;
                if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.release(true);
                    videoView.stopBackgroundPlay();
                }
                IjkMediaPlayer.native_profileEnd();
                break;
        }
    }
}
