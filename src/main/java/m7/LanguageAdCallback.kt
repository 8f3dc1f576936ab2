package m7

import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult

/**
 * Shows the loaded "language_ad" at the bottom of the language screen and keeps it on the
 * activity, which releases it in onDestroy.
 */
class LanguageAdCallback(private val activity: LanguageActivity) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result !is AdResult.SuccessAdResult) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            AdLoad.destroy(result)
            return
        }
        activity.successAdResult = result
        AdLoad.showAtBottom(activity, result)
    }
}
