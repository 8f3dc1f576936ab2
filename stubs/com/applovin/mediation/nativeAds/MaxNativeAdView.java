// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Blank native ad view; its impression (revenue 0) is reported to the loader's revenue listener
 * when it is attached to a window.
 */
public class MaxNativeAdView extends FrameLayout {
    private MaxNativeAdLoader loader;
    private com.applovin.mediation.MaxAd ad;

    public MaxNativeAdView(Context context) {
        super(context);
    }

    void bind(MaxNativeAdLoader loader, com.applovin.mediation.MaxAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loader != null && ad != null) {
            loader.reportImpression(ad);
        }
    }
}
