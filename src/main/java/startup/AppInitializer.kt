package startup

import android.content.Context
import com.obsavel.maincomponent.event.MyEvent
import org.greenrobot.eventbus.EventBus

/**
 * Start-up work the splash runs in the background. The ad library is set up with the app modules
 * (MainModule); this tells the screens that wait for it (sticky, so a screen that registers later
 * still gets it).
 */
object AppInitializer {
    @JvmStatic
    fun init(context: Context) {
        EventBus.getDefault().postSticky(MyEvent(MyEvent.ADS_SDK_INIT_SUCCESS, null))
    }
}
