package eventhelper;

import android.os.Bundle;

import com.obsavel.maincomponent.event.MyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an app event (a MyEvent tag and optional bundle) on the given bus.
 */
public final class EventPoster {

    private EventPoster() {
    }

    public static void post(int tag, Bundle bundle, EventBus bus) {
        bus.post(new MyEvent(tag, bundle));
    }
}
