package listener

import com.obsavel.videodownload.mvvm.ui.activity.InstructionsDetailActivity
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult

/**
 * Shows the loaded "new_user_ad" at the bottom of the instructions screen and keeps it on the
 * activity, which releases it in onDestroy.
 */
class NewUserAdListener(private val activity: InstructionsDetailActivity) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result !is AdResult.SuccessAdResult) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            AdLoad.destroy(result)
            return
        }
        activity.adResult = result
        AdLoad.showAtBottom(activity, result)
    }
}
