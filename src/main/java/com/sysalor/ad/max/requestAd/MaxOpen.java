/*
 * Loads an AppLovin MAX app-open ad for the ad unit id in an AdBean and reports the load result as
 * an AdResult. Both load overloads destroy any ad object kept from an earlier call, create a new
 * MaxAppOpenAd, attach a listener and call loadAd. Load success and failure go to an
 * AdLoadCallBack: the stored one in the suspending overload, and the passed one in the other,
 * whose setup runs inside runOnIdleUiThread. Display, hide, click and display-failure events are
 * forwarded to the MaxAdListener field, read at the moment each event fires.
 */
package com.sysalor.ad.max.requestAd;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.sysalor.ad.ad.requestAd.AdRequest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MaxOpen extends AdRequest {
    /**
     * Ad object from the latest load call, destroyed and replaced on each call. Unlike the native
     * request, no separate loaded-ad object is kept.
     */
    public MaxAppOpenAd appOpenAd;
    /**
     * Receiver of display-phase events. It may be set or changed at any time, because every event
     * reads it through getAdListener when it fires; events are dropped while it is null.
     */
    public MaxAdListener adListener;

    public final MaxAppOpenAd getAppOpenAd() {
        return this.appOpenAd;
    }

    public final void setAppOpenAd(MaxAppOpenAd maxAppOpenAd) {
        this.appOpenAd = maxAppOpenAd;
    }

    public final MaxAdListener getAdListener() {
        return this.adListener;
    }

    public final void setAdListener(MaxAdListener maxAdListener) {
        this.adListener = maxAdListener;
    }

    /**
     * Returns Unit.INSTANCE right after starting loadAd, without waiting for the ad. The result
     * goes to getLoadCallBack(), read when the event fires.
     */
    @Override
    public Object load(Context context, final AdBean adBean, Continuation<? super Unit> continuation) {
        // An ad left by an earlier load on this request is destroyed before it is replaced.
        if (this.appOpenAd != null) {
            this.appOpenAd.destroy();
        }
        MaxAppOpenAd maxAppOpenAd = new MaxAppOpenAd(adBean.getId(),context);
        this.appOpenAd = maxAppOpenAd;
        maxAppOpenAd.setListener(
                new com.applovin.mediation.MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // ad may be null here; in that case a null network name is passed to
                        // printAdInfo instead of the call throwing.
                        MaxAdExpanKt.printAdInfo(adBean, ad != null ? ad.getNetworkName() : null);
                        AdLoadCallBack loadCallBack = MaxOpen.this.getLoadCallBack();
                        if (loadCallBack != null) {
                            loadCallBack.callback(new AdResult.SuccessAdResult(MaxOpen.this, adBean, 0, "Max开屏广告加载成功"));
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String entityId, MaxError error) {
                        AdLoadCallBack loadCallBack = MaxOpen.this.getLoadCallBack();
                        if (loadCallBack != null) {
                            // A null error or a null message becomes an empty string, so this
                            // FailAdResult gets a non-null message with code 2.
                            String message = error!= null ? error.getMessage() : null;
                            if (message == null) {
                                message = "";
                            }
                            loadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message));
                        }
                    }

                    // Display events go only to the MaxAdListener field, never to the load
                    // callback.
                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        MaxAdListener adListener = MaxOpen.this.getAdListener();
                        if (adListener != null) {
                            adListener.onAdDisplayed(ad);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        MaxAdListener adListener = MaxOpen.this.getAdListener();
                        if (adListener != null) {
                            adListener.onAdHidden(ad);
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        MaxAdListener adListener = MaxOpen.this.getAdListener();
                        if (adListener != null) {
                            adListener.onAdClicked(ad);
                        }
                    }

                    // Display failures are forwarded with the original ad and error, and no
                    // AdResult is produced for them.
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        MaxAdListener adListener = MaxOpen.this.getAdListener();
                        if (adListener != null) {
                            adListener.onAdDisplayFailed(ad, error);
                        }
                    }
                }
        );
        MaxAppOpenAd openAd = MaxOpen.this.getAppOpenAd();
        if (openAd != null) {
            openAd.loadAd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the same sequence wrapped in a lambda for runOnIdleUiThread. The passed adLoadCallBack,
     * which may be null, receives the load result, while display events still use the adListener
     * field.
     */
    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack adLoadCallBack) {
        runOnIdleUiThread(() -> {
            if (getAppOpenAd() != null) {
                getAppOpenAd().destroy();
            }
            setAppOpenAd(new MaxAppOpenAd(adBean.getId(), context));
            MaxAppOpenAd openAd = getAppOpenAd();
            if (openAd != null) {
                openAd.setListener(
                        new com.applovin.mediation.MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {
                                MaxAdExpanKt.printAdInfo(adBean, ad != null ? ad.getNetworkName() : null);
                                if (adLoadCallBack != null) {
                                    adLoadCallBack.callback(new AdResult.SuccessAdResult(MaxOpen.this, adBean, 0, "Max开屏广告加载成功"));
                                }
                            }

                            @Override
                            public void onAdLoadFailed(String entityId, MaxError error) {
                                // With a null callback, load failures are not reported anywhere in
                                // this overload.
                                if (adLoadCallBack != null) {
                                    String message = error!= null ? error.getMessage() : null;
                                    if (message == null) {
                                        message = "";
                                    }
                                    adLoadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message));
                                }
                            }

                            // Display-phase forwarding is the same in both overloads, so setting
                            // adListener covers either load path.
                            @Override
                            public void onAdDisplayed(MaxAd ad) {
                                MaxAdListener adListener = MaxOpen.this.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdDisplayed(ad);
                                }
                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                MaxAdListener adListener = MaxOpen.this.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdHidden(ad);
                                }
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {
                                MaxAdListener adListener = MaxOpen.this.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdClicked(ad);
                                }
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                MaxAdListener adListener = MaxOpen.this.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdDisplayFailed(ad, error);
                                }
                            }
                        }
                );
            }
            // loadAd is called only after setListener, so the listener is attached before the load
            // can finish.
            MaxAppOpenAd adToLoad = getAppOpenAd();
            if (adToLoad != null) {
                adToLoad.loadAd();
            }
            return Unit.INSTANCE;
        });
    }

}
