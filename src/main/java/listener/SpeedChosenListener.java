/*
 * Receives a row position from the speed list and indexes speeds with it, so the position must
 * fall inside that list. The chosen SpeedData is also kept on the fragment.
 */
package listener;

import android.content.Context;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.bean.SpeedData;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The callback of the speed list. Kind 15: the chosen speed is kept ("player_speed" in "Pref"),
 * applied to the playing video and shown on the speed button, and the dialog closes.
 */
public final class SpeedChosenListener {
    private final VideoFragment fragment;
    private final ArrayList<SpeedData> speeds;
    private final int kind;

    public SpeedChosenListener(VideoFragment fragment, ArrayList<SpeedData> speeds, int kind) {
        this.fragment = fragment;
        this.speeds = speeds;
        this.kind = kind;
    }

    public void invoke(int position) {
        switch (kind) {
            case 15:
                SpeedData speedData = speeds.get(position);
                // Keeping it on the fragment lets a player prepared later (PageLoadListener kind
                // 13) apply the same speed.
                fragment.speedData = speedData;
                Context context = fragment.getContext();
                // Without a context the choice is not saved, but it is still applied and shown.
                if (context != null) {
                    context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                            .putFloat("player_speed", speedData.getValue()).apply();
                }
                // Only an IjkMediaPlayer has its speed set here; any other player keeps its speed
                // even though the button shows the new name.
                if (fragment.mediaPlayer instanceof IjkMediaPlayer) {
                    ((IjkMediaPlayer) fragment.mediaPlayer).setSpeed(speedData.getValue());
                }
                fragment.controller.speedView.setText(speedData.getName());
                if (fragment.speedDialog != null) {
                    fragment.speedDialog.dismiss();
                }
                break;
        }
    }
}
