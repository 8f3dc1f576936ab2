package startup

import android.app.Application
import remoteconfig.RemoteConfigHelper

/**
 * First step of the process start: sets up Firebase Remote Config (its fetch settings), so the
 * splash can fetch at once.
 */
object StartupHelper {
    @JvmStatic
    fun initialize(application: Application) {
        RemoteConfigHelper.instance
    }
}
