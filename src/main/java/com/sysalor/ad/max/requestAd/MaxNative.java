/*
 * Loads an AppLovin MAX native ad for the ad unit id in an AdBean and reports the outcome as an
 * AdResult. Each of the three load overloads first destroys any loader kept from an earlier call.
 * It then builds a new MaxNativeAdLoader, attaches a listener and calls loadAd. On success the
 * listener keeps the returned MaxAd and MaxNativeAdView in fields so later code can reach the
 * view. The suspending overload reports through the callback stored on the AdRequest, while the
 * other two take a callback directly and run their setup inside runOnIdleUiThread. Only the
 * four-argument overload also forwards load, failure and click events to an AdListener.
 */
package com.sysalor.ad.max.requestAd;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.sysalor.ad.ad.requestAd.AdRequest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdListener;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MaxNative extends AdRequest {
    /**
     * Loader from the latest load call, replaced on every call. When a new ad arrives, the success
     * handler also uses it to destroy the previously kept MaxAd.
     */
    public MaxNativeAdLoader adLoader;
    /**
     * Most recently loaded native ad, null until the first success. Each success destroys the
     * previous value before overwriting it, so at most one ad is held here at a time.
     */
    public MaxAd maxAd;
    
    /**
     * View delivered with the latest successful load, exposed through getAdView for the code that
     * shows the ad.
     */
    public MaxNativeAdView adView;

    public final MaxNativeAdLoader getAdLoader() {
        return this.adLoader;
    }

    public final void setAdLoader(MaxNativeAdLoader maxNativeAdLoader) {
        this.adLoader = maxNativeAdLoader;
    }

    public final MaxNativeAdView getAdView() {
        return this.adView;
    }

    public final void setAdView(MaxNativeAdView maxNativeAdView) {
        this.adView = maxNativeAdView;
    }

    /**
     * This overload does not wait for the ad: it starts loadAd and returns Unit.INSTANCE at once.
     * The outcome arrives later through getLoadCallBack(), which is read when each event fires, so
     * a callback set after this call still receives the result.
     */
    @Override
    public Object load(final Context context, final AdBean adBean, Continuation<? super Unit> continuation) {
        // A loader left by an earlier load on this request is destroyed before it is replaced.
        if (this.adLoader != null) {
            this.adLoader.destroy();
        }
        // The AdBean id is passed as the MAX ad unit id, and the loader is tied to the given
        // context.
        MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(adBean.getId(),context);
        this.adLoader = maxNativeAdLoader;
        maxNativeAdLoader.setNativeAdListener(
                new MaxNativeAdListener() {

                    // The SuccessAdResult carries this request itself, so the receiver can reach
                    // adView and maxAd through it. The code 0 and the message are fixed values.
                    @Override
                    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                        // Release the previously loaded native ad before keeping the new one
                        if (MaxNative.this.maxAd != null) {
                            MaxNativeAdLoader loader = MaxNative.this.getAdLoader();
                            if (loader != null) {
                                loader.destroy(MaxNative.this.maxAd);
                            }
                        }
                        MaxNative.this.maxAd = ad;
                        MaxNative.this.setAdView(maxNativeAdView);
                        MaxAdExpanKt.printAdInfo(adBean, ad.getNetworkName());
                        AdLoadCallBack loadCallBack = MaxNative.this.getLoadCallBack();
                        if (loadCallBack != null) {
                            loadCallBack.callback(new AdResult.SuccessAdResult(MaxNative.this, adBean, 0, "Max 原生广告加载成功"));
                        }
                    }

                    // A failure passes the MaxError message with code 2. Because the callback is
                    // looked up at this point, the failure is dropped if none is set.
                    @Override
                    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                        AdLoadCallBack loadCallBack = MaxNative.this.getLoadCallBack();
                        if (loadCallBack != null) {
                            String message = error.getMessage();
                            loadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message));
                        }
                    }

                    // Clicks are not reported by this overload.
                    @Override
                    public void onNativeAdClicked(MaxAd ad) {
                    }
                }
        );
        MaxNativeAdLoader loader = MaxNative.this.getAdLoader();
        if (loader != null) {
            loader.loadAd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The destroy, create, listen and load sequence is wrapped in a lambda given to
     * runOnIdleUiThread, so it runs however that AdRequest helper schedules it. The passed
     * adLoadCallBack is captured directly instead of the stored one.
     */
    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack adLoadCallBack) {
        runOnIdleUiThread(() -> {
            if (getAdLoader() != null) {
                getAdLoader().destroy();
            }
            setAdLoader(new MaxNativeAdLoader(adBean.getId(), context));
            MaxNativeAdLoader nativeAdLoader = getAdLoader();
            if (nativeAdLoader != null) {
                nativeAdLoader.setNativeAdListener(
                        new MaxNativeAdListener() {

                            @Override
                            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                                // The old ad is released before the field is overwritten, so
                                // repeated loads do not accumulate ads.
                                if (MaxNative.this.maxAd != null) {
                                    MaxNativeAdLoader loader = MaxNative.this.getAdLoader();
                                    if (loader != null) {
                                        loader.destroy(MaxNative.this.maxAd);
                                    }
                                }
                                MaxNative.this.maxAd = ad;
                                MaxNative.this.setAdView(maxNativeAdView);
                                MaxAdExpanKt.printAdInfo(adBean, ad.getNetworkName());
                                // A null callback is allowed: the ad is still kept in the fields,
                                // and only the notification is skipped.
                                if (adLoadCallBack != null) {
                                    adLoadCallBack.callback(new AdResult.SuccessAdResult(MaxNative.this, adBean, 0, "Max 原生广告加载成功"));
                                }
                            }

                            @Override
                            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                                if (adLoadCallBack != null) {
                                    String message = error.getMessage();
                                    adLoadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message));
                                }
                            }

                            // Clicks are ignored here; the overload that takes an AdListener
                            // reports them.
                            @Override
                            public void onNativeAdClicked(MaxAd ad) {
                            }
                        }
                );
            }
            MaxNativeAdLoader loaderToStart = getAdLoader();
            if (loaderToStart != null) {
                loaderToStart.loadAd();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Follows the same flow as the three-argument overload, plus an optional AdListener that
     * mirrors each event. It gets onAdLoaded after the success callback, onAdLoadedFail after the
     * failure callback, and onAdClick on clicks.
     */
    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack adLoadCallBack, AdListener adListener) {
        runOnIdleUiThread(() -> {
            if (getAdLoader() != null) {
                getAdLoader().destroy();
            }
            setAdLoader(new MaxNativeAdLoader(adBean.getId(), context));
            MaxNativeAdLoader nativeAdLoader = getAdLoader();
            if (nativeAdLoader != null) {
                nativeAdLoader.setNativeAdListener(
                        new MaxNativeAdListener() {

                            @Override
                            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                                if (MaxNative.this.maxAd != null) {
                                    MaxNativeAdLoader loader = MaxNative.this.getAdLoader();
                                    if (loader != null) {
                                        loader.destroy(MaxNative.this.maxAd);
                                    }
                                }
                                MaxNative.this.maxAd = ad;
                                MaxNative.this.setAdView(maxNativeAdView);
                                MaxAdExpanKt.printAdInfo(adBean, ad.getNetworkName());
                                // The AdResult callback runs before the listener, so by the time
                                // the listener hears of the load, the callback has already
                                // received the result.
                                if (adLoadCallBack != null) {
                                    adLoadCallBack.callback(new AdResult.SuccessAdResult(MaxNative.this, adBean, 0, "Max 原生广告加载成功"));
                                }
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                            }

                            @Override
                            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                                if (adLoadCallBack != null) {
                                    String message = error.getMessage();
                                    adLoadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message));
                                }
                                if (adListener != null) {
                                    adListener.onAdLoadedFail();
                                }
                            }

                            @Override
                            public void onNativeAdClicked(MaxAd ad) {
                                if (adListener != null) {
                                    adListener.onAdClick();
                                }
                            }
                        }
                );
            }
            // Loading starts only after the listener is attached, so the listener is in place
            // before any result can be delivered.
            MaxNativeAdLoader loaderToStart = getAdLoader();
            if (loaderToStart != null) {
                loaderToStart.loadAd();
            }
            return Unit.INSTANCE;
        });
    }

}
