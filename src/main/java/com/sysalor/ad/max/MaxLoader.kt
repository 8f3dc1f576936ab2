/*
 * Adapts AppLovin MAX ads to the AdLoader contract. The adType string of each AdBean picks a
 * request object, and loading runs through the inherited loadByStrategy variants. The
 * SuccessAdResult that comes back carries that object as adObject. Later calls to getAdView, the
 * show methods, pause, resume and destroy switch on adObject's runtime type to reach the SDK
 * instance inside it. Show methods install a MaxAdListener that forwards SDK events to both the
 * caller's AdListener and the global listener, then attach a MaxRevenueListener and call showAd.
 * destroy detaches listeners and releases SDK objects, so a result must be loaded before it is
 * shown and should not be shown after destroy.
 */
package com.sysalor.ad.max

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxAdView
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.ad.requestAd.EmptyAd
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.sysalor.ad.adbase.interfaces.AdLoadCallBackImpl
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.sysalor.ad.exception.AdLoadFailException
import com.sysalor.ad.max.requestAd.MaxAdListener
import com.sysalor.ad.max.requestAd.MaxBanner
import com.sysalor.ad.max.requestAd.MaxInterstitial
import com.sysalor.ad.max.requestAd.MaxMREC
import com.sysalor.ad.max.requestAd.MaxNative
import com.sysalor.ad.max.requestAd.MaxOpen
import com.sysalor.ad.max.requestAd.MaxRewarded
import com.sysalor.ad.max.requestView.MaxBannerView
import com.sysalor.ad.max.requestView.MaxNativeView
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Holds no fields of its own; all per-ad state lives in the adObject of each SuccessAdResult, so
 * one instance can serve many ads.
 */
class MaxLoader : AdLoader {
    /**
     * Matches the adObject's runtime type; an object of any other type falls through and nothing
     * happens. The global onAdClose is sent here only for view-based ads (MaxAdView, MaxNative,
     * MaxBanner, MaxMREC). For full-screen ads the show methods send it from onAdHidden instead.
     */
    override fun destroy(adResult: AdResult.SuccessAdResult) {
        when (val adObject = adResult.adObject) {
            is MaxAdView -> {
                adLog("广告", "销毁Max 横幅广告")

                //通知全局
                findGlobalListener()?.onAdClose(adResult.adBean)

                // Child views are removed and both listeners are cleared before destroy, so the
                // released view no longer hosts content or reports click and revenue events.
                adObject.removeAllViews()
                adObject.setListener(null)
                adObject.setRevenueListener(null)
                adObject.destroy()
            }
            is MaxNative -> {
                adLog("广告", "销毁 原生广告")

                //通知全局
                findGlobalListener()?.onAdClose(adResult.adBean)

                // The native loader is optional; when it is null, only the reference reset below
                // runs.
                adObject.adLoader?.let {
                    it.setNativeAdListener(null)
                    it.setRevenueListener(null)
                    it.destroy()
                }
                // Clearing the reference makes a second destroy on the same result skip the let
                // block instead of destroying the loader twice.
                adObject.adLoader =null
            }
            is MaxInterstitial -> {
                adLog("广告", "销毁 插屏广告")

                // Dropping the wrapper's listener first means no caller callbacks can fire from
                // the SDK instance being torn down.
                adObject.adListener = null
                adObject.interstitialAd?.let {
                    it.setListener(null)
                    it.setRevenueListener(null)
                    it.destroy()
                }
                // Nulling the instance also makes a later showInterstitialAd on this result a
                // no-op, because the safe calls there find nothing.
                adObject.interstitialAd = null
            }
            is MaxRewarded -> {
                adLog("广告", "销毁 激励视频广告监听")

                adObject.adListener = null
                adObject.rewardedAd?.let {
                    it.setListener(null)
                    it.setRevenueListener(null)
                    it.destroy()
                }
                // After this, showRewardedInterstitialAd on the same result finds no rewardedAd
                // and shows nothing.
                adObject.rewardedAd = null
            }
            is MaxOpen -> {
                adLog("广告", "销毁 开屏广告监听")

                adObject.adListener = null

                adObject.appOpenAd?.let {
                    it.setListener(null)
                    it.setRevenueListener(null)
                    it.destroy()
                }
                // After this, showSplash on the same result finds no appOpenAd and shows nothing.
                adObject.appOpenAd = null
            }
            is MaxBanner -> {
                adLog("广告", "销毁 横幅广告监听")

                //通知全局
                findGlobalListener()?.onAdClose(adResult.adBean)

                adObject.adListener = null

                adObject.adView?.let {
                    it.setListener(null)
                    it.setRevenueListener(null)
                    it.destroy()
                }
                // Banner and MREC wrappers are torn down the same way; only the type checked and
                // the log text differ.
                adObject.adView = null
            }
            is MaxMREC -> {
                adLog("广告", "销毁 大块横幅广告监听")

                //通知全局
                findGlobalListener()?.onAdClose(adResult.adBean)

                adObject.adListener = null

                adObject.adView?.let {
                    it.setListener(null)
                    it.setRevenueListener(null)
                    it.destroy()
                }
                adObject.adView = null
            }
        }
    }

    /**
     * 广告view
     */
    override fun getAdView(adResult: AdResult.SuccessAdResult, adView: AdContentView): View? {
        // Picks the view builder from adBean.adType, not from adObject. Banner and mrec share
        // MaxBannerView. The global onAdShow fires before the view is built, even if the builder
        // then returns null. Any other type, such as interstitial, yields null because those ads
        // are displayed through the show methods.
        return when (adResult.adBean.adType) {
            "banner", "mrec" -> {
                //通知
                findGlobalListener()?.onAdShow(adResult.adBean)
                MaxBannerView().getAdView(adResult, adView)
            }
            "native" -> {
                //通知
                findGlobalListener()?.onAdShow(adResult.adBean)
                MaxNativeView().getAdView(adResult, adView)
            }
            else -> null
        }
    }

    /**
     * 暂停广告
     */
    override fun pause(adResult: AdResult.SuccessAdResult) {
        // Only logs for the matched types and calls nothing on the SDK object; banner and MREC
        // wrappers match no branch.
        when (val adObject = adResult.adObject) {
            is MaxAdView -> {
                adLog("广告", "暂停 横幅广告")
            }
            is MaxNative -> {
                adLog("广告", "暂停 原生广告")
            }
            is MaxInterstitial -> {
                adLog("广告", "暂停 插屏广告")
            }
            is MaxRewarded -> {
                adLog("广告", "暂停 激励视频广告监听")
            }
            is MaxOpen -> {
                adLog("广告", "暂停 激励视频广告监听")
            }
        }
    }

    /**
     * 可见可交互
     */
    override fun resume(adResult: AdResult.SuccessAdResult) {
        // Like pause, this only logs and leaves the SDK object untouched.
        when (val adObject = adResult.adObject) {
            is MaxAdView -> {
                adLog("广告", "可见可交互 横幅广告")
            }
            is MaxNative -> {
                adLog("广告", "可见可交互 原生广告")
            }
            is MaxInterstitial -> {
                adLog("广告", "可见可交互 插屏广告")
            }
            is MaxRewarded -> {
                adLog("广告", "可见可交互 激励视频广告监听")
            }
            is MaxOpen -> {
                adLog("广告", "可见可交互 激励视频广告监听")
            }
        }
    }

    /**
     * 依次加载广告，返回第一个加载成功的广告
     */
    override suspend fun load(context: Context, list: List<AdBean>): Flow<AdResult> = flow {
        // Tries the beans in list order and stops at the first success. For example, with [banner,
        // native, interstitial], if banner fails and native succeeds, native is emitted and
        // interstitial is never requested. An empty list, or one where every bean fails, completes
        // the flow without emitting anything.
        for (adBean in list) {
            try {
                // An unknown adType maps to EmptyAd rather than throwing, so the strategy still
                // runs and decides the result.
                val request: AdRequest = when (adBean.adType) {
                    "banner" -> {
                        MaxBanner()     //横幅广告
                    }
                    "native" -> {
                        MaxNative()     //原生
                    }
                    "interstitial" -> {
                        MaxInterstitial()   //插屏广告
                    }
                    "rewardedInterstitial" -> {
                        MaxRewarded()     //激励视频
                    }
                    "splash" -> {
                        MaxOpen()
                    }
                    "mrec" -> {
                        MaxMREC()
                    }
                    else -> EmptyAd()
                }

                val result = loadByStrategy(request, context, adBean)
                // Any non-success result moves the loop on to the next bean.
                if (result is AdResult.SuccessAdResult) {
                    // If the collecting coroutine is no longer active, the success is dropped but
                    // the loop still ends, so no further beans are loaded.
                    if (currentCoroutineContext().isActive) {
                        adLogE("广告", "当前flow 为活跃状态")
                        emit(result)
                    }
                    // Ending the flow here means at most one result is ever emitted per
                    // collection.
                    return@flow
                }
            } catch (e: Exception) {
                // Every exception is caught so the loop continues with the next bean; only
                // AdLoadFailException is logged.
                if (e is AdLoadFailException) {
                    adLogE("广告", "广告加载失败，跳过本次广告请求")
                }
            }
        }
    }

    /**
     * Delegates to the interface's default strategy; overriding here only re-exposes it unchanged.
     */
    override suspend fun loadByStrategy(
        request: AdRequest,
        context: Context,
        bean: AdBean,

        ): AdResult {
        return super.loadByStrategy(request, context, bean)
    }

    /**
     * This callback form is also the inherited default and is the path used by the callback-based
     * load.
     */
    override fun loadByStrategy(
        request: AdRequest,
        context: Context,
        bean: AdBean,
        back: AdLoadCallBack
    ) {
        return super.loadByStrategy(request, context, bean, back)
    }


    /**
     * Builds the request with the same adType mapping as the flow version, but loads only this one
     * bean. The lambda is wrapped in AdLoadCallBackImpl so the strategy can report through the
     * AdLoadCallBack interface.
     */
    override fun load(context: Context, adBean: AdBean, callback: (AdResult) -> Unit) {
        try {
            val request: AdRequest = when (adBean.adType) {
                "banner" -> {
                    MaxBanner()     //横幅广告
                }
                "native" -> {
                    MaxNative()     //原生
                }
                "interstitial" -> {
                    MaxInterstitial()   //插屏广告
                }
                "rewardedInterstitial" -> {
                    MaxRewarded()     //激励视频
                }
                "splash" -> {
                    MaxOpen()
                }
                "mrec" -> {
                    MaxMREC()
                }
                else -> EmptyAd()
            }

            loadByStrategy(request, context, adBean, AdLoadCallBackImpl(callback))
        } catch (e: Exception) {
            if (e is AdLoadFailException) {
                adLogE("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }


    /**
     * The variant with an extra AdListener is used by the four-argument load below; it also defers
     * entirely to the default.
     */
    override fun loadByStrategy(
        request: AdRequest,
        context: Context,
        bean: AdBean,
        back: AdLoadCallBack,
        listener: AdListener
    ) {
        return super.loadByStrategy(request, context, bean, back,listener)
    }


    /**
     * Same as the callback load above, but passes listener through to the strategy along with the
     * wrapped callback.
     */
    override fun load(
        context: Context,
        adBean: AdBean,
        callback: (AdResult) -> Unit,
        listener: AdListener
    ) {
        try {
            val request: AdRequest = when (adBean.adType) {
                "banner" -> {
                    MaxBanner()     //横幅广告
                }
                "native" -> {
                    MaxNative()     //原生
                }
                "interstitial" -> {
                    MaxInterstitial()   //插屏广告
                }
                "rewardedInterstitial" -> {
                    MaxRewarded()     //激励视频
                }
                "splash" -> {
                    MaxOpen()
                }
                "mrec" -> {
                    MaxMREC()
                }
                else -> EmptyAd()
            }

            loadByStrategy(request, context, adBean, AdLoadCallBackImpl(callback), listener)
        } catch (e: Exception) {
            if (e is AdLoadFailException) {
                adLogE("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }


    /**
     * 全局的监听器
     */
    fun findGlobalListener(): NormalAdListener? {
        // The global listener is read from the AdConfigure singleton on every call, so setting or
        // clearing it takes effect for the next event. When it is null, the global notifications
        // are skipped.
        return AdConfigure.getInstance().onGlobalListener
    }

    override fun showInterstitialAd(
        activity: Activity,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // Anything other than a MaxInterstitial is silently ignored, so no callback fires for a
        // mismatched result.
        if (successRequestAdResult.adObject is MaxInterstitial) {
            val maxInterstitial: MaxInterstitial =
                successRequestAdResult.adObject as MaxInterstitial
            // The listener is set before showAd so that display, click and hide events from this
            // showing reach the caller. Each event goes to the caller first, then to the global
            // listener.
            maxInterstitial.adListener = object : MaxAdListener {
                override fun onAdClicked(ad: MaxAd) {
                    adListener.onAdClick()

                    //通知全局
                    findGlobalListener()?.onAdClick()
                }

                // A display failure is reported through the load-failure callbacks, so callers see
                // it as onAdLoadedFail.
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    adListener.onAdLoadedFail()

                    //通知全局
                    findGlobalListener()?.onAdLoadedFail()
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    adLog("广告", "MaxAdLoadManager interstitial adShow")
                    adListener.onAdShow(successRequestAdResult.adBean)

                    //通知全局
                    findGlobalListener()?.onAdShow(successRequestAdResult.adBean)
                }

                override fun onAdHidden(ad: MaxAd) {
                    adListener.onAdClose(successRequestAdResult.adBean)

                    //通知全局
                    findGlobalListener()?.onAdClose(successRequestAdResult.adBean)
                }

                // Interstitials forward no reward; the interface default handles it.
                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    super.onUserRewarded(ad, reward)
                }

            }

            // Revenue for this ad is reported with type 1. The rewarded and open paths below pass
            // 0.
            maxInterstitial.interstitialAd?.setRevenueListener(
                MaxRevenueListener(
                    ad = successRequestAdResult,
                    type = 1
                )
            )
            maxInterstitial.interstitialAd?.showAd()
        }
    }

    /**
     * Same pattern as the interstitial path, but reward events are forwarded through onAdRewarded
     * to both listeners.
     */
    override fun showRewardedInterstitialAd(
        activity: Activity,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        if (successRequestAdResult.adObject is MaxRewarded) {
            val maxRewarded: MaxRewarded = successRequestAdResult.adObject as MaxRewarded
            maxRewarded.adListener = object : MaxAdListener {
                override fun onAdClicked(ad: MaxAd) {
                    adListener.onAdClick()

                    //通知全局
                    findGlobalListener()?.onAdClick()
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    adListener.onAdShow(successRequestAdResult.adBean)

                    //通知全局
                    findGlobalListener()?.onAdShow(successRequestAdResult.adBean)
                }

                override fun onAdHidden(ad: MaxAd) {
                    adListener.onAdClose(successRequestAdResult.adBean)

                    //通知全局
                    findGlobalListener()?.onAdClose(successRequestAdResult.adBean)
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    adListener.onAdRewarded()

                    //通知全局
                    findGlobalListener()?.onAdRewarded()
                }

                // Unlike the other event handlers in this method, display failure is reported only
                // to the caller's listener, not to the global one.
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    adListener.onAdLoadedFail()
                }


            }
            maxRewarded.rewardedAd?.setRevenueListener(
                MaxRevenueListener(
                    successRequestAdResult, 0
                )
            )
            maxRewarded.rewardedAd?.showAd()
        }
    }

    /**
     * Always throws, so any caller that reaches this method gets an exception instead of an ad.
     */
    override fun showRewardedVideo(
        activity: Activity,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        //todo 尚未实现
        throw Exception("尚未实现max的激励插屏")
    }

    /**
     * Shows a MAX app-open ad through its own showAd; a result whose adObject is not MaxOpen is
     * ignored.
     */
    override fun showSplash(
        activity: Activity,
        group: ViewGroup,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        if (successRequestAdResult.adObject is MaxOpen) {
            val maxOpen: MaxOpen = successRequestAdResult.adObject as MaxOpen
            // Every SDK event, including reward and display failure, is forwarded to both the
            // caller and the global listener.
            maxOpen.adListener = object : MaxAdListener {
                override fun onAdClicked(ad: MaxAd) {
                    adListener.onAdClick()

                    //通知全局
                    findGlobalListener()?.onAdClick()
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    adListener.onAdShow(successRequestAdResult.adBean)

                    //通知全局
                    findGlobalListener()?.onAdShow(successRequestAdResult.adBean)
                }

                override fun onAdHidden(ad: MaxAd) {
                    adListener.onAdClose(successRequestAdResult.adBean)

                    //通知全局
                    findGlobalListener()?.onAdClose(successRequestAdResult.adBean)
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    adListener.onAdRewarded()

                    //通知全局
                    findGlobalListener()?.onAdRewarded()
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    adListener.onAdLoadedFail()

                    //通知全局
                    findGlobalListener()?.onAdLoadedFail()
                }


            }
            maxOpen.appOpenAd?.setRevenueListener(
                MaxRevenueListener(
                    successRequestAdResult, 0
                )
            )
            // Safe calls make this a no-op when appOpenAd is null, for example after destroy has
            // run on this result.
            maxOpen.appOpenAd?.showAd()
        }
    }
}
