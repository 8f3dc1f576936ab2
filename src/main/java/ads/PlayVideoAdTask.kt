/*
 * Runs after a download starts. It finds the current activity, loads the interstitial for it and
 * shows it, then posts AppEvent 1004 once the ad closes, fails, or turns out to be unavailable.
 * InterstitialAdState.isInterstitialAdShow is set when the ad shows and cleared in finish.
 */
package ads

import com.obsavel.maincomponent.app.VideoDownApplication
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import event.AppEvent
import interstitial.InterstitialAdState
import org.greenrobot.eventbus.EventBus

/**
 * After a download starts: shows the "playvideo_interstitials_ad" interstitial over the current
 * activity, then (closed, failed or none) has MainActivity open the download list (AppEvent 1004).
 */
class PlayVideoAdTask : Runnable {
    override fun run() {
        val activity = VideoDownApplication.instance?.currentActivity?.get()
        // When there is no live activity, the ad is skipped and the download list opens at once.
        if (activity == null || activity.isFinishing) {
            EventBus.getDefault().post(AppEvent(1004))
            return
        }
        AdLoad.load(activity, PLACEMENT, false) { result ->
            if (result is AdResult.SuccessAdResult && !activity.isFinishing) {
                AdLoad.showInterstitialAd(activity, result, object : AdListener {
                    override fun onAdLoaded() {
                    }

                    override fun onAdShow(adBean: AdBean) {
                        InterstitialAdState.isInterstitialAdShow = true
                    }

                    override fun onAdClose(adBean: AdBean) {
                        // Closing the ad and failing to show it both go through finish, which
                        // clears the flag, destroys the ad and posts the event.
                        finish(result)
                    }

                    override fun onAdClick() {
                    }

                    override fun onAdLoadedFail() {
                        finish(result)
                    }

                    override fun onAdRewarded() {
                    }
                })
            } else {
                EventBus.getDefault().post(AppEvent(1004))
            }
        }
    }

    private fun finish(result: AdResult.SuccessAdResult) {
        InterstitialAdState.isInterstitialAdShow = false
        AdLoad.destroy(result)
        EventBus.getDefault().post(AppEvent(1004))
    }

    companion object {
        const val PLACEMENT = "playvideo_interstitials_ad"
    }
}
