package com.sysalor.ad.max.requestView;

import android.view.View;

import com.sysalor.ad.adbase.AdContentView;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.interfaces.IRequestView;
import com.sysalor.ad.max.MaxRevenueListener;
import com.sysalor.ad.max.requestAd.MaxNative;

public final class MaxNativeView implements IRequestView {

    /**
     * Returns the MaxNativeAdView the native request holds, with revenue reporting attached to its
     * loader; null when the result is no loaded native ad.
     */
    @Override
    public View getAdView(AdResult.SuccessAdResult successResult, AdContentView nativeAdView) {
        Object o = successResult.getAdObject();
        MaxNative maxNative = (o instanceof MaxNative) ? (MaxNative) o : null;
        if (maxNative == null) {
            return null;
        }
        if (maxNative.getAdLoader() != null) {
            maxNative.getAdLoader().setRevenueListener(new MaxRevenueListener(successResult, 1));
        }
        return maxNative.getAdView();
    }
}
