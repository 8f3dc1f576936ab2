package player;

import android.content.Context;
import android.media.AudioManager;

/**
 * Whether the floating player may take over the sound: not while a phone or VoIP call holds it.
 */
public class PlayerUtils {
    public static boolean isPlaybackAllowed(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getMode();
        return mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION;
    }
}
