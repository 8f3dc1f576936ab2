/*
 * Loads a MAX MREC through one of two entry points that share startLoad. The suspend load starts
 * at once on the calling thread and returns without suspending. Its outcome goes to
 * getLoadCallBack(), which is read only when the SDK reports. The callback load posts the start
 * through runOnIdleUiThread and reports to the callBack it was given. Each start replaces adView,
 * and the SDK listener reads adView and adListener when an event fires, not when the load began.
 */
package com.sysalor.ad.max.requestAd;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.sysalor.ad.ad.requestAd.AdRequest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Loads a MAX MREC (300x250 dp). Like MaxBanner, the success result carries the MaxAdView, so
 * MaxBannerView shows it; click, display and hide events go to adListener when it is set.
 */
public final class MaxMREC extends AdRequest {
    /**
     * Read at each click, display or hide event, so it can be set after loading starts. While it
     * is null, those events are dropped.
     */
    public MaxAdListener adListener;

    public MaxAdView adView;

    public final MaxAdView getAdView() {
        return this.adView;
    }

    public final void setAdView(MaxAdView adView) {
        this.adView = adView;
    }

    public final MaxAdListener getAdListener() {
        return adListener;
    }

    public final void setAdListener(MaxAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public Object load(Context context, AdBean adBean, Continuation<? super Unit> continuation) {
        // The load callback field must be set before the SDK reports, or the outcome is dropped.
        startLoad(context, adBean, null, true);
        return Unit.INSTANCE;
    }

    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack callBack) {
        // Nothing is created until the posted block runs.
        runOnIdleUiThread(() -> {
            startLoad(context, adBean, callBack, false);
            return Unit.INSTANCE;
        });
    }

    /**
     * Creates the view and starts its load. With useField set, the outcome goes to
     * getLoadCallBack() read when the SDK reports, otherwise to callBack.
     */
    private void startLoad(Context context, AdBean adBean, AdLoadCallBack callBack, boolean useField) {
        setAdView(new MaxAdView(adBean.getId(), MaxAdFormat.MREC, context));
        getAdView().setListener(new MaxAdViewAdListener() {
            public void onAdLoaded(MaxAd ad) {
                MaxAdExpanKt.printAdInfo(adBean, ad != null ? ad.getNetworkName() : null);
                // A null callback, whether the field or the argument, drops the result, and
                // nothing else records it.
                AdLoadCallBack back = useField ? getLoadCallBack() : callBack;
                if (back != null) {
                    // Code 0. The view is read from the field now, so it is the one the latest
                    // startLoad created.
                    back.callback(new AdResult.SuccessAdResult(getAdView(), adBean, 0, "Max MREC广告加载成功"));
                }
            }

            public void onAdLoadFailed(String place, MaxError error) {
                AdLoadCallBack back = useField ? getLoadCallBack() : callBack;
                if (back != null) {
                    String message = error != null ? error.getMessage() : null;
                    // Code 2. A null error or a null message becomes an empty message.
                    back.callback(new AdResult.FailAdResult(adBean, 2, message == null ? "" : message));
                }
            }

            public void onAdClicked(MaxAd ad) {
                MaxAdListener listener = getAdListener();
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MaxAdListener listener = getAdListener();
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }

            public void onAdDisplayed(MaxAd ad) {
                MaxAdListener listener = getAdListener();
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
            }

            public void onAdHidden(MaxAd ad) {
                MaxAdListener listener = getAdListener();
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }

            // Expand and collapse are not passed on.
            public void onAdExpanded(MaxAd ad) {
            }

            public void onAdCollapsed(MaxAd ad) {
            }
        });
        // Converts 300 by 250 dp to pixels: at a density of 2 that is 600 by 500 px.
        getAdView().setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                AppLovinSdkUtils.dpToPx(context, 300), AppLovinSdkUtils.dpToPx(context, 250)));
        // Loading starts only after the listener is attached, so the first outcome reaches it.
        getAdView().loadAd();
    }
}
