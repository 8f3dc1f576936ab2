// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.stub.StubFullscreenAd;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final StubFullscreenAd ad;
    private final String adUnitId;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new StubFullscreenAd(adUnitId, MaxAdFormat.REWARDED);
    }

    /**
     * One instance per ad unit id, as with the SDK; after destroy the next getInstance gives a
     * fresh one.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public String getAdUnitId() {
        return adUnitId;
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
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId);
        }
    }
}
