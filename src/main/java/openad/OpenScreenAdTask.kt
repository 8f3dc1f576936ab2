/*
 * Runs once per posting: checks the activity, requests the placement through AdLoad and, on a
 * successful result, shows it as a splash over the activity's content root. Each successful result
 * is passed to AdLoad.destroy when the ad closes or reports a load failure.
 */
package openad

import android.app.Activity
import android.view.ViewGroup
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener

/**
 * On return from the background: loads the "open_screen_ad" placement and shows it over the
 * activity, releasing it once it is closed or fails to show.
 */
class OpenScreenAdTask(private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing) {
            return
        }
        AdLoad.load(activity, PLACEMENT, false) { result ->
            if (result is AdResult.SuccessAdResult && !activity.isFinishing) {
                val group = activity.findViewById<ViewGroup>(android.R.id.content)
                AdLoad.showSplash(activity, group, result, object : AdListener {
                    override fun onAdLoaded() {
                    }

                    override fun onAdShow(adBean: AdBean) {
                    }

                    override fun onAdClose(adBean: AdBean) {
                        AdLoad.destroy(result)
                    }

                    override fun onAdClick() {
                    }

                    override fun onAdLoadedFail() {
                        AdLoad.destroy(result)
                    }

                    override fun onAdRewarded() {
                    }
                })
            }
        }
    }

    companion object {
        const val PLACEMENT = "open_screen_ad"
    }
}
