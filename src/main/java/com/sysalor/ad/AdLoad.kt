package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.util.adLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * Facade of the ad library: loads a placement through the loader of each of its advertisers,
 * keeps preloaded ads until a screen asks for them, and routes show, pause, resume and destroy
 * to the loader that produced a result.
 */
object AdLoad {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The activity full-screen ads are loaded with when a caller passes none.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Loaded but not yet used ads, by placement (filled by preloading loads).
     */
    private val cache = HashMap<String, AdResult.SuccessAdResult>()

    fun register(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun unregister() {
        activityRef = null
    }

    fun isConfigured(placement: String): Boolean {
        return AdManager.getInstance().isConfigured(placement)
    }

    /**
     * Delivers an ad of the placement on the main thread: a preloaded one when there is one,
     * otherwise a new load (a FailAdResult when no ad unit loads). With preload set, a newly
     * loaded ad is kept for the next load of the placement instead, and the callback only learns
     * the outcome (it must not show the ad).
     */
    fun load(activity: Activity?, placement: String, preload: Boolean, callback: (AdResult) -> Unit) {
        if (!preload) {
            val cached = cache.remove(placement)
            if (cached != null) {
                callback(cached)
                return
            }
        }
        scope.launch {
            val result = loadPlacement(contextFor(activity), placement).firstOrNull()
                ?: AdResult.FailAdResult(null, 2, "no ad loaded for $placement")
            if (preload && result is AdResult.SuccessAdResult) {
                cache.put(placement, result)?.let { destroy(it) }
            }
            callback(result)
        }
    }

    /**
     * Drops and releases the preloaded ads of these placements.
     */
    fun clearCache(vararg placements: String) {
        for (placement in placements) {
            cache.remove(placement)?.let { destroy(it) }
        }
    }

    fun loadAd(adPlacementId: String): Flow<AdResult> {
        return loadPlacement(contextFor(null), adPlacementId)
    }

    /**
     * Tries the placements in order and emits the first ad that loads.
     */
    fun loadAd(vararg adPlacementIds: String): Flow<AdResult> = flow {
        for (placement in adPlacementIds) {
            val result = loadPlacement(contextFor(null), placement).firstOrNull()
            if (result != null) {
                emit(result)
                return@flow
            }
        }
    }

    private fun loadPlacement(context: Context, placement: String): Flow<AdResult> = flow {
        val byAdvertiser = AdManager.getInstance().getAdBeans(placement).groupBy { it.advertiser }
        for ((advertiser, beans) in byAdvertiser) {
            val loader = AdConfigure.getInstance().getLoader(advertiser) ?: continue
            // Collected to its end (a loader emits at most one ad): stopping it early would throw
            // into the loader's per-unit try/catch, which would go on loading the next units.
            val result = loader.load(context, beans).toList().firstOrNull()
            if (result != null) {
                emit(result)
                return@flow
            }
        }
        adLog("广告", "广告位 $placement 没有加载到广告")
    }

    private fun contextFor(activity: Activity?): Context {
        return activity ?: activityRef?.get() ?: AdConfigure.getInstance().context
    }

    private fun loaderOf(adResult: AdResult.SuccessAdResult): AdLoader? {
        return AdConfigure.getInstance().getLoader(adResult.adBean.advertiser)
    }

    fun getAdView(adResult: AdResult.SuccessAdResult, adView: AdContentView): View? {
        return loaderOf(adResult)?.getAdView(adResult, adView)
    }

    /**
     * Puts the loaded ad's view at the bottom of the activity's content, over the screen.
     */
    fun showAtBottom(activity: Activity, adResult: AdResult.SuccessAdResult) {
        val adView = getAdView(adResult, AdContentView(activity)) ?: return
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

    /**
     * Takes the ad views out of a container that is about to show another ad.
     */
    fun removeAdView(group: ViewGroup) {
        group.removeAllViews()
    }

    fun showInterstitialAd(activity: Activity, adResult: AdResult.SuccessAdResult, adListener: AdListener) {
        loaderOf(adResult)?.showInterstitialAd(activity, adResult, broadcasting(activity, adResult.adBean, adListener))
    }

    fun showSplash(activity: Activity, group: ViewGroup, adResult: AdResult.SuccessAdResult, adListener: AdListener) {
        loaderOf(adResult)?.showSplash(activity, group, adResult, broadcasting(activity, adResult.adBean, adListener))
    }

    fun destroy(adResult: AdResult.SuccessAdResult) {
        loaderOf(adResult)?.destroy(adResult)
    }

    fun pause(adResult: AdResult.SuccessAdResult) {
        loaderOf(adResult)?.pause(adResult)
    }

    fun resume(adResult: AdResult.SuccessAdResult) {
        loaderOf(adResult)?.resume(adResult)
    }

    /**
     * Passes every event on to the caller's listener and announces it to the
     * AdBroadcastReceivers registered for the ad's placement.
     */
    private fun broadcasting(context: Context, bean: AdBean, listener: AdListener): AdListener {
        return object : AdListener {
            override fun onAdLoaded() {
                listener.onAdLoaded()
            }

            override fun onAdShow(adBean: AdBean) {
                listener.onAdShow(adBean)
                AdBroadcastReceiver.sendAdEvent(context, bean.placement, AdBroadcastReceiver.EVENT_OPENED, null)
            }

            override fun onAdClose(adBean: AdBean) {
                listener.onAdClose(adBean)
                AdBroadcastReceiver.sendAdEvent(context, bean.placement, AdBroadcastReceiver.EVENT_CLOSED, null)
            }

            override fun onAdClick() {
                listener.onAdClick()
                AdBroadcastReceiver.sendAdEvent(context, bean.placement, AdBroadcastReceiver.EVENT_CLICKED, null)
            }

            override fun onAdLoadedFail() {
                listener.onAdLoadedFail()
                AdBroadcastReceiver.sendAdEvent(context, bean.placement, AdBroadcastReceiver.EVENT_FAILED, "show failed")
            }

            override fun onAdRewarded() {
                listener.onAdRewarded()
            }
        }
    }
}
