package ads

import android.app.Activity
import com.enjoy.ads.NativeAd

/**
 * The house ("enjoy") native ads listed on the More Apps screen.
 */
object AdManager {
    @JvmField
    val nativeAds = ArrayList<NativeAd>()

    /**
     * The More Apps screen is closing: its rows no longer show the ads.
     */
    fun onActivityClosed(activity: Activity) {
        for (nativeAd in nativeAds) {
            nativeAd.onDestroy()
        }
    }
}
