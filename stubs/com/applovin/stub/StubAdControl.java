// Part of the stand-in for AppLovin MAX SDK (not served): how the stand-in ads behave, with the test hook.
package com.applovin.stub;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in load reports a blank ad loaded, unless its ad unit id is in failingAdUnitIds, then it
 * reports "no fill" (code 204). Every report arrives later on the main thread, as from the SDK.
 * Revenue is always 0.
 */
public final class StubAdControl {
    /**
     * Test hook: loads of these ad unit ids fail.
     */
    public static final Set<String> failingAdUnitIds = ConcurrentHashMap.newKeySet();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubAdControl() {
    }

    public static boolean failsToLoad(String adUnitId) {
        return failingAdUnitIds.contains(adUnitId);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static MaxAd blankAd(final String adUnitId, final MaxAdFormat format) {
        return new MaxAd() {
            public MaxAdFormat getFormat() {
                return format;
            }

            public String getAdUnitId() {
                return adUnitId;
            }

            public String getNetworkName() {
                return "AppLovin";
            }

            public double getRevenue() {
                return 0.0;
            }
        };
    }

    public static MaxError error(final int code, final String message) {
        return new MaxError() {
            public int getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        };
    }

    public static MaxError noFill() {
        return error(204, "No fill");
    }

    public static MaxReward reward() {
        return new MaxReward() {
            public String getLabel() {
                return "";
            }

            public int getAmount() {
                return 0;
            }
        };
    }
}
