/*
 * Turns a successful load result into a displayable banner. If the result's ad object is an AdMob
 * AdView, it attaches a paid-event listener and returns that view; any other ad object gives null.
 */
package com.sysalor.ad.admob.requestView;

import android.view.View;

import com.sysalor.ad.adbase.AdContentView;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.interfaces.IRequestView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public final class AdmobBannerView implements IRequestView {

    @Override
    public View getAdView(AdResult.SuccessAdResult successResult, AdContentView nativeAdView) {
        BaseAdView adView = successResult.getAdObject() instanceof AdView ? (AdView) successResult.getAdObject() : null;
        if(adView != null) {
            adView.setOnPaidEventListener(new AdmobPaidEventListener(adView, successResult, 13));
        }
        return adView;
    }
}
