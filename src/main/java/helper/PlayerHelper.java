package helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

/**
 * Playback-side helper of a video page while it is in front: when the audio is about to come out
 * of the loudspeaker (headphones pulled out), it sends the app's own PAUSE broadcast, which the
 * page handles. release() may be called more than once.
 */
public class PlayerHelper {
    private final Context context;
    private BroadcastReceiver noisyReceiver;

    public PlayerHelper(Context context) {
        this.context = context.getApplicationContext();
        noisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    Intent pause = new Intent(ctx.getPackageName() + ".PAUSE");
                    pause.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(pause);
                }
            }
        };
        ContextCompat.registerReceiver(this.context, noisyReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void release() {
        if (noisyReceiver != null) {
            context.unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
    }
}
