package m7

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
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
        val adView = AdLoad.getAdView(result, AdContentView(activity)) ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            adView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        )
    }
}
