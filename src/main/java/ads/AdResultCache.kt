package ads

import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import java.lang.ref.WeakReference

/**
 * The app's ad cache: preloading of placements (kept by AdLoad until a screen loads the
 * placement) and, by screen class name, the ad a screen shows, which BaseActivity and
 * BaseAdFragment pause, resume and release with the screen.
 */
object AdResultCache {
    @JvmField
    val cache: MutableMap<String, WeakReference<AdResult.SuccessAdResult>> = HashMap()

    /**
     * Loads an ad of the placement ahead of its screen; the next load of the placement gets it.
     */
    @JvmStatic
    fun preload(placement: String) {
        AdLoad.load(null, placement, true) { }
    }

    /**
     * Drops and releases the preloaded ads of these placements.
     */
    fun remove(vararg placements: String) {
        AdLoad.clearCache(*placements)
    }
}
