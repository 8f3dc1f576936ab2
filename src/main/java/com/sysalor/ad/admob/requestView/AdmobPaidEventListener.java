/*
 * Reports an AdMob impression's paid value to Firebase Analytics as one bundle of platform,
 * format, ad unit, value and currency. The two constructor objects are stored untyped and cast
 * only inside the branch that kind selects, so a caller must pass what that branch expects: for
 * 13, a BaseAdView and a SuccessAdResult. Any other kind ignores the event.
 */
package com.sysalor.ad.admob.requestView;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysalor.ad.AdConfigure;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.util.AdLogKt;

/**
 * The app's paid-event listeners; the kind number picks the body.
 */
public final class AdmobPaidEventListener implements OnPaidEventListener {
    /**
     * Typed only by the branch that reads it: kind 13 casts first to BaseAdView and second to
     * SuccessAdResult.
     */
    private final Object first;
    private final Object second;
    private final int kind;

    public AdmobPaidEventListener(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        switch (kind) {
            case 13: {
                // AdMob banner (AdmobBannerView): report the impression's revenue as the MAX ads
                // do (MaxAdExpanKt.reportAdValue), under the same three events.
                BaseAdView adView = (BaseAdView) first;
                AdResult.SuccessAdResult result = (AdResult.SuccessAdResult) second;
                // The casts above run before this block. The block covers the logging and Firebase
                // calls, and their failures are printed rather than thrown back to the SDK.
                try {
                    AdLogKt.adLog("广告价值统计", result.getAdBean().getPlacement());
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "admob");
                    bundle.putString("ad_format", result.getAdBean().getAdType());
                    bundle.putString("ad_unit_name", adView.getAdUnitId());
                    // Converts micros to currency units: 1,250,000 micros become 1.25.
                    bundle.putDouble("value", adValue.getValueMicros() / 1000000.0);
                    bundle.putString("currency", adValue.getCurrencyCode());
                    AdLogKt.adLog("广告价值统计", bundle.toString());
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext());
                    // The same bundle is logged under three event names.
                    analytics.logEvent("Ad_Impression_Revenue", bundle);
                    analytics.logEvent("a_用户综合价值", bundle);
                    analytics.logEvent("remote_用户综合价值", bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }
}
