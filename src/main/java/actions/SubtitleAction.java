package actions;

import android.text.TextUtils;
import android.view.View;

import com.obsavel.ijkplayer_ui.VideoFragment;

import player.SubtitleManager;

/**
 * Puts the current subtitle cue on the video page; the line is hidden while there is none.
 */
public class SubtitleAction implements SubtitleManager.OnSubtitleListener {
    private final VideoFragment fragment;

    public SubtitleAction(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubtitle(String text) {
        if (fragment.subtitleTv == null) {
            return;
        }
        fragment.subtitleTv.setText(text);
        fragment.subtitleTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
