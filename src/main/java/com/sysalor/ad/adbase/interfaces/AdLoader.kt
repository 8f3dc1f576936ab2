package com.sysalor.ad.adbase.interfaces

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.exception.AdLoadFailException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow

/**
 * Contract of one ad network's loader (MaxLoader for AppLovin MAX): load the ad units of a
 * placement, build the view of a loaded banner/native ad, show the full-screen kinds and release
 * them.
 */
interface AdLoader {
    fun destroy(adResult: AdResult.SuccessAdResult)

    fun getAdView(adResult: AdResult.SuccessAdResult, adView: AdContentView): View?

    fun pause(adResult: AdResult.SuccessAdResult)

    fun resume(adResult: AdResult.SuccessAdResult)

    /**
     * Emits the first ad of the list that loads.
     */
    suspend fun load(context: Context, list: List<AdBean>): Flow<AdResult>

    /**
     * The loading strategy of one ad unit: start the request and suspend until it reports.
     * A failure is thrown as AdLoadFailException so the caller's waterfall skips the unit.
     */
    suspend fun loadByStrategy(request: AdRequest, context: Context, bean: AdBean): AdResult {
        val outcome = CompletableDeferred<AdResult>()
        // Set before the load starts, since a request may report before load returns.
        request.loadCallBack = AdLoadCallBack { outcome.complete(it) }
        request.load(context, bean)
        val result = outcome.await()
        if (result is AdResult.FailAdResult) {
            throw AdLoadFailException(bean.placement + " " + bean.id + ": " + result.message)
        }
        return result
    }

    fun loadByStrategy(request: AdRequest, context: Context, bean: AdBean, back: AdLoadCallBack) {
        request.load(context, bean, back)
    }

    fun loadByStrategy(request: AdRequest, context: Context, bean: AdBean, back: AdLoadCallBack, listener: AdListener) {
        request.load(context, bean, back, listener)
    }

    fun load(context: Context, adBean: AdBean, callback: (AdResult) -> Unit)

    fun load(context: Context, adBean: AdBean, callback: (AdResult) -> Unit, listener: AdListener)

    fun showInterstitialAd(activity: Activity, successRequestAdResult: AdResult.SuccessAdResult, adListener: AdListener)

    fun showRewardedInterstitialAd(activity: Activity, successRequestAdResult: AdResult.SuccessAdResult, adListener: AdListener)

    fun showRewardedVideo(activity: Activity, successRequestAdResult: AdResult.SuccessAdResult, adListener: AdListener)

    fun showSplash(activity: Activity, group: ViewGroup, successRequestAdResult: AdResult.SuccessAdResult, adListener: AdListener)
}
