// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.stub.StubFullscreenAd;

public class MaxAppOpenAd {
    private final StubFullscreenAd ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.ad = new StubFullscreenAd(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public String getAdUnitId() {
        return ad.getAdUnitId();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void showAd() {
        ad.showAd();
    }

    public void destroy() {
        ad.destroy();
    }
}
