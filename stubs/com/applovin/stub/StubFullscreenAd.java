// Part of the stand-in for AppLovin MAX SDK (not served): the shared behaviour of the full-screen ads.
package com.applovin.stub;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * loadAd reports a blank ad loaded (or no fill, see StubAdControl); showAd of a loaded ad reports
 * displayed, revenue 0, the reward for a rewarded ad, then hidden. Showing an ad that is not
 * loaded reports a display failure. Nothing is reported after destroy.
 */
public class StubFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean destroyed;

    public StubFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return loadedAd != null && !destroyed;
    }

    public void loadAd() {
        StubAdControl.post(() -> {
            if (destroyed) {
                return;
            }
            if (StubAdControl.failsToLoad(adUnitId)) {
                loadedAd = null;
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, StubAdControl.noFill());
                }
            } else {
                loadedAd = StubAdControl.blankAd(adUnitId, format);
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public void showAd() {
        StubAdControl.post(() -> {
            if (destroyed) {
                return;
            }
            MaxAd ad = loadedAd;
            if (ad == null) {
                if (listener != null) {
                    listener.onAdDisplayFailed(StubAdControl.blankAd(adUnitId, format), StubAdControl.error(-24, "Ad not ready"));
                }
                return;
            }
            // One show per load, as with the SDK.
            loadedAd = null;
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
                ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(ad);
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, StubAdControl.reward());
            }
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        loadedAd = null;
    }
}
