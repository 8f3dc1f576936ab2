// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.stub.StubAdControl;

import java.util.HashMap;
import java.util.Map;

/**
 * Blank banner/MREC view. loadAd reports a blank ad loaded (or no fill, see StubAdControl); the
 * impression, with revenue 0, is reported when a loaded view is attached to a window.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * The stored parameters are never read in this stub, so keys that the AppLovin SDK acts on,
     * such as adaptive_banner, change nothing here.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return adFormat;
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
                loadedAd = StubAdControl.blankAd(adUnitId, adFormat);
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed && loadedAd != null && revenueListener != null) {
            revenueListener.onAdRevenuePaid(loadedAd);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        loadedAd = null;
    }
}
