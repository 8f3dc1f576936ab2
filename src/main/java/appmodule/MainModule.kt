package appmodule

import android.app.Application
import com.sysalor.ad.AdConfigure

/**
 * The main module: reads the ad placements, so screens can ask whether a placement is configured.
 */
class MainModule : AppModule {
    override fun init(application: Application) {
        AdConfigure.getInstance().init(application)
    }
}
