package util;

import android.os.Bundle;

import com.obsavel.ijkplayer_ui.event.PayerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a player event (tag and optional bundle) on the given bus.
 */
public class EventLogger {
    public static void log(int tag, Bundle data, EventBus bus) {
        bus.post(new PayerEvent(tag, data));
    }
}
