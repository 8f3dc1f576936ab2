// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.stub.StubAdControl;

/**
 * loadAd reports a blank native ad loaded with a blank MaxNativeAdView (or no fill, see
 * StubAdControl). Nothing is reported after destroy().
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        StubAdControl.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (StubAdControl.failsToLoad(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, StubAdControl.noFill());
            } else {
                MaxAd ad = StubAdControl.blankAd(adUnitId, MaxAdFormat.NATIVE);
                MaxNativeAdView view = new MaxNativeAdView(context);
                view.bind(this, ad);
                listener.onNativeAdLoaded(view, ad);
            }
        });
    }

    void reportImpression(MaxAd ad) {
        if (!destroyed && revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    /**
     * Releases one loaded ad; the loader stays usable.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
