/*
 * Callback contract that the MAX request classes use to pass display, display-failure, hide, click
 * and reward events to their owner. Implementers must supply only display failure, display and
 * hide. DefaultImpls mirrors the two no-op defaults as static methods.
 */
package com.sysalor.ad.max.requestAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

public interface MaxAdListener {
    default void onAdClicked(MaxAd ad) {
    }

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    default void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

    public final class DefaultImpls {
        public static void onAdClicked(MaxAdListener $this, MaxAd ad) {
        }

        public static void onUserRewarded(MaxAdListener $this, MaxAd ad, MaxReward reward) {
        }
    }
}
