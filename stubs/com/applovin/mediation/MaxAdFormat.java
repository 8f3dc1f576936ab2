// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the members the app calls.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0, 0);

    private final String label;
    private final int widthDp;
    private final int heightDp;

    private MaxAdFormat(String label, int widthDp, int heightDp) {
        this.label = label;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public String getLabel() {
        return label;
    }

    public AppLovinSdkUtils.Size getSize() {
        return new AppLovinSdkUtils.Size(widthDp, heightDp);
    }

    /**
     * The blank stand-in banner keeps its standard height at any width.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp, heightDp);
    }
}
