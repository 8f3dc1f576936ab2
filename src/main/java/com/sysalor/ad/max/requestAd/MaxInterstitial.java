/*
 * Loads an AppLovin MAX interstitial for an AdBean and reports the outcome as an AdResult. Both
 * load overloads require an Activity context, create a MaxInterstitialAd for the bean's id, store
 * it in interstitialAd, attach a listener and call loadAd. On success, the result carries this
 * MaxInterstitial rather than the SDK ad, so the receiver reaches the loaded ad through
 * getInterstitialAd(). Display, hide and click events go to adListener. A non-Activity context is
 * rethrown as a checked Exception through sneakyThrow.
 */
package com.sysalor.ad.max.requestAd;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.sysalor.ad.ad.requestAd.AdRequest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class MaxInterstitial extends AdRequest {
    /**
     * Read on each display, display-failure, hide or click event, so it can be set after loading
     * has started; while it is null, those events are dropped.
     */
    public MaxAdListener adListener;
    /**
     * Replaced by every load. Because success results point at this wrapper and not at the SDK ad,
     * a second load changes which ad an earlier result reaches.
     */
    public MaxInterstitialAd interstitialAd;

    public final MaxAdListener getAdListener() {
        return adListener;
    }

    public final void setAdListener(MaxAdListener adListener) {
        this.adListener = adListener;
    }

    public final MaxInterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    public final void setInterstitialAd(MaxInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public Object load(Context context, AdBean adBean, Continuation<? super Unit> continuation) {

        // The SDK ad is built from an Activity, so any other Context, such as an application
        // context, ends in the exception below and no ad is created.
        if(context instanceof Activity){

            this.interstitialAd = new MaxInterstitialAd(adBean.getId(), (Activity)context);
            this.interstitialAd.setListener(new com.applovin.mediation.MaxAdListener() {
                public void onAdLoadFailed(String adUnitId, MaxError maxError){
                    AdLoadCallBack loadCallBack = MaxInterstitial.this.getLoadCallBack();
                    if (loadCallBack != null) {
                        // A null error or a null message becomes an empty string, and failures use
                        // code 2, the same as in the banner class.
                        String message = maxError!=null?maxError.getMessage():null;
                        loadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message == null ? "" : message));
                    }
                }
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    MaxAdListener listener = MaxInterstitial.this.getAdListener();
                    if (listener != null) {
                        listener.onAdDisplayFailed(ad, error);
                    }

                }

                public void onAdDisplayed(MaxAd ad) {
                    MaxAdListener listener = MaxInterstitial.this.getAdListener();
                    if (listener != null) {
                        listener.onAdDisplayed(ad);
                    }

                }

                public void onAdClicked(MaxAd ad) {
                    MaxAdListener listener = MaxInterstitial.this.getAdListener();
                    if (listener != null) {
                        listener.onAdClicked(ad);
                    }

                }

                public void onAdLoaded(MaxAd ad) {

                    MaxAdExpanKt.printAdInfo(adBean, ad!=null?ad.getNetworkName():null);
                    AdLoadCallBack loadCallBack = MaxInterstitial.this.getLoadCallBack();
                    if (loadCallBack != null) {
                        // The wrapper itself is the ad object in the result, so showing the ad
                        // needs the interstitialAd field as it stands at that time.
                        loadCallBack.callback(new AdResult.SuccessAdResult(MaxInterstitial.this, adBean, 0, "Max 插屏广告加载成功"));
                    }

                }

                public void onAdHidden(MaxAd ad) {
                    MaxAdListener listener = MaxInterstitial.this.getAdListener();
                    if (listener != null) {
                        listener.onAdHidden(ad);
                    }

                }
            });
            MaxInterstitialAd interstitial = this.interstitialAd;
            if (interstitial != null) {
                interstitial.loadAd();
            }

            return Unit.INSTANCE;
        }

       // sneakyThrow always throws by itself; the throw keyword here only tells Java's flow rules
       // that the method cannot return normally.
       throw  sneakyThrow(new Exception("max 插屏广告context 必须是Activity实例"));

    }
    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack callBack) {

        // The Activity check runs on the calling thread before any work is scheduled, so a wrong
        // context fails at once rather than inside the work given to runOnIdleUiThread.
        if(context instanceof Activity){

            this.runOnIdleUiThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    this.createAndLoad();
                    return Unit.INSTANCE;
                }

                public final void createAndLoad() {
                    // The field is set only when runOnIdleUiThread runs this work, not when load()
                    // is called.
                    setInterstitialAd(new MaxInterstitialAd(adBean.getId(), (Activity)context));
                    MaxInterstitialAd interstitial = getInterstitialAd();
                    if (interstitial != null) {
                        interstitial.setListener(new com.applovin.mediation.MaxAdListener() {
                            public void onAdHidden(MaxAd ad) {
                                MaxAdListener listener = MaxInterstitial.this.getAdListener();
                                if (listener != null) {
                                    listener.onAdHidden(ad);
                                }

                            }

                            public void onAdLoadFailed(String adUnitId, MaxError maxError){
                                // Results go to the callBack argument; if it is null, the load
                                // outcome is discarded.
                                if (callBack != null) {
                                    String message = maxError!=null?maxError.getMessage():null;
                                    callBack.callback(new AdResult.FailAdResult(adBean, 2, message == null ? "" : message));
                                }
                            }

                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                MaxAdListener listener = MaxInterstitial.this.getAdListener();
                                if (listener != null) {
                                    listener.onAdDisplayFailed(ad, error);
                                }

                            }

                            public void onAdDisplayed(MaxAd ad) {
                                MaxAdListener listener = MaxInterstitial.this.getAdListener();
                                if (listener != null) {
                                    listener.onAdDisplayed(ad);
                                }

                            }

                            public void onAdClicked(MaxAd ad) {
                                MaxAdListener listener = MaxInterstitial.this.getAdListener();
                                if (listener != null) {
                                    listener.onAdClicked(ad);
                                }

                            }

                            public void onAdLoaded(MaxAd ad) {

                                MaxAdExpanKt.printAdInfo(adBean, ad!=null?ad.getNetworkName():null);
                                if (callBack != null) {
                                    callBack.callback(new AdResult.SuccessAdResult(MaxInterstitial.this, adBean, 0, "Max 插屏广告加载成功"));
                                }

                            }
                        });
                    }

                    // The ad is read back from the field before loading, rather than reusing the
                    // local interstitial.
                    MaxInterstitialAd adToLoad = MaxInterstitial.this.getInterstitialAd();
                    if (adToLoad != null) {
                        adToLoad.loadAd();
                    }

                }
            });

        }else {
            throw  sneakyThrow(new Exception("max 插屏广告context 必须是Activity实例"));
        }



    }

    // 不声明 throws 的情况下抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased, so the original Throwable is
        // rethrown unchanged even when it is a checked exception. The RuntimeException return type
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
