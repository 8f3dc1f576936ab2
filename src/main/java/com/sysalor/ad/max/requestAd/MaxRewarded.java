/*
 * Loads an AppLovin MAX rewarded ad for the slot described by an AdBean, reports the load outcome
 * as an AdResult, and forwards display, hide, click, display-failure and reward events to an
 * optional MaxAdListener. There are two entry points. The coroutine-style load builds and starts
 * the ad at once on the calling thread and reports to getLoadCallBack(). The callback-style load
 * hands the same work to runOnIdleUiThread and reports to the callback it was given. Both need an
 * Activity context and share the rewardedAd and adListener fields, which later calls overwrite.
 */
package com.sysalor.ad.max.requestAd;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.sysalor.ad.ad.requestAd.AdRequest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class MaxRewarded extends AdRequest {
    /**
     * Read when each event fires rather than captured at load time, so a listener set or replaced
     * after loading still gets display, click, hide, failure and reward events; while it is null
     * those events are dropped.
     */
    public MaxAdListener adListener;
    /**
     * Holds the instance from the most recent load; each load replaces it.
     */
    public MaxRewardedAd rewardedAd;

    /**
     * Does all its work without suspending and returns Unit at once; the load result arrives
     * later, from the SDK listener, through getLoadCallBack().
     */
    @Override
    public Object load(Context context, AdBean bean, Continuation<? super Unit> continuation) {
        // A non-Activity context, such as an application context, is rejected before any SDK call;
        // the checked Exception escapes undeclared through sneakyThrow.
        if (!(context instanceof Activity)) {
            throw sneakyThrow(new Exception("max 插屏广告context 必须是Activity实例"));
        }

        rewardedAd = MaxRewardedAd.getInstance(bean.getId(), (Activity) context);
        // The listener is set before loadAd below, so onAdLoaded or onAdLoadFailed cannot fire
        // with no listener attached.
        if (rewardedAd != null)
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (getAdListener() != null)
                        getAdListener().onUserRewarded(maxAd, maxReward);
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    // Logs the serving network's name, or null when the SDK passes no ad.
                    MaxAdExpanKt.printAdInfo(bean, maxAd != null ? maxAd.getNetworkName() : null);
                    // Code 0 marks success; this object is passed as the ad object so a caller can
                    // reach rewardedAd later to show it. With no load callback the result is
                    // discarded.
                    if (getLoadCallBack() != null)
                        getLoadCallBack().callback(
                                new AdResult.SuccessAdResult(
                                        MaxRewarded.this,
                                        bean,
                                        0,
                                        "Max横幅广告加载成功"
                                ));
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    // Code 2 marks failure; the message falls back to an empty string when the
                    // error or its message is null.
                    if (getLoadCallBack() != null)
                        getLoadCallBack().callback(new AdResult.FailAdResult(bean, 2, maxError != null ? maxError.getMessage() != null ? maxError.getMessage() : "" : ""));
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    if (getAdListener() != null)
                        getAdListener().onAdDisplayed(maxAd);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    if (getAdListener() != null)
                        getAdListener().onAdHidden(maxAd);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (getAdListener() != null)
                        getAdListener().onAdClicked(maxAd);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    if (getAdListener() != null)
                        getAdListener().onAdDisplayFailed(maxAd, maxError);
                }
            });
        if (rewardedAd != null)
            rewardedAd.loadAd();
        return Unit.INSTANCE;
    }

    /**
     * Checks the context on the calling thread, then defers creating, wiring and loading the ad to
     * runOnIdleUiThread. Results go to the loadCallBack argument, not to getLoadCallBack().
     */
    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack loadCallBack) {
        if (!(context instanceof Activity)) {
            throw sneakyThrow(new Exception("max 插屏广告context 必须是Activity实例"));
        }

        // Creates and loads the rewarded ad, reporting the result to the given callback
        final class LoadRewardedAd extends Lambda implements Function0 {
            LoadRewardedAd() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Stored through the setter and read back, so the field and the instance being
                // loaded stay the same.
                setRewardedAd(MaxRewardedAd.getInstance(adBean.getId(), (Activity) context));
                MaxRewardedAd ad = getRewardedAd();
                if (ad != null)
                    ad.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onRewardedVideoStarted(MaxAd maxAd) {
                        }

                        @Override
                        public void onRewardedVideoCompleted(MaxAd maxAd) {
                        }

                        @Override
                        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                            if (getAdListener() != null)
                                getAdListener().onUserRewarded(maxAd, maxReward);
                        }

                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            MaxAdExpanKt.printAdInfo(adBean, maxAd != null ? maxAd.getNetworkName() : null);
                            // A null loadCallBack discards the load result; the forwarding of
                            // display and reward events is unaffected.
                            if (loadCallBack != null)
                                loadCallBack.callback(
                                        new AdResult.SuccessAdResult(
                                                MaxRewarded.this,
                                                adBean,
                                                0,
                                                "Max横幅广告加载成功"
                                        ));
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                            // Same failure shape as the coroutine path: code 2 with the SDK
                            // message or an empty string.
                            if (loadCallBack != null)
                                loadCallBack.callback(new AdResult.FailAdResult(adBean, 2, maxError != null ? maxError.getMessage() != null ? maxError.getMessage() : "" : ""));
                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {
                            if (getAdListener() != null)
                                getAdListener().onAdDisplayed(maxAd);
                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {
                            if (getAdListener() != null)
                                getAdListener().onAdHidden(maxAd);
                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {
                            if (getAdListener() != null)
                                getAdListener().onAdClicked(maxAd);
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            if (getAdListener() != null)
                                getAdListener().onAdDisplayFailed(maxAd, maxError);
                        }
                    });
                // Reads the field again instead of reusing the local; nothing between the two
                // reads changes it.
                MaxRewardedAd adToLoad = getRewardedAd();
                if (adToLoad != null)
                    adToLoad.loadAd();
                return Unit.INSTANCE;
            }
        }

        runOnIdleUiThread(new LoadRewardedAd());
    }

    public final MaxAdListener getAdListener() {
        return adListener;
    }

    public final void setAdListener(MaxAdListener adListener) {
        this.adListener = adListener;
    }

    public final MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public final void setRewardedAd(MaxRewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable is thrown unchanged. The
        // method never returns, which lets callers write throw sneakyThrow(...) so the compiler
        // treats the branch as ending.
        throw (T) thrown;
    }
}
