/*
 * Turns a successful banner load result into a view to display. If the result's ad object is a
 * MaxAdView, it attaches a revenue listener built from that result and returns the view; any other
 * object yields null.
 */
package com.sysalor.ad.max.requestView;

import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.sysalor.ad.adbase.AdContentView;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.interfaces.IRequestView;
import com.sysalor.ad.max.MaxRevenueListener;

public final class MaxBannerView implements IRequestView {

    @Override
    public View getAdView(AdResult.SuccessAdResult successResult, AdContentView nativeAdView) {
        Object o = successResult.getAdObject();
        MaxAdView adView = (o instanceof MaxAdView) ? (MaxAdView) o : null;
        // A non-MaxAdView object gives null instead of a ClassCastException.
        if (adView != null)
            adView.setRevenueListener(new MaxRevenueListener(successResult, 1));
        return adView;
    }
}
