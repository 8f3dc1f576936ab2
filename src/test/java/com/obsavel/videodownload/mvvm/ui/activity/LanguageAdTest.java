/*
 * Checks the native ad of the language screen. Once the screen is set up and idle, a visible
 * MaxNativeAdView must be a direct child of the content frame, and the impression count for
 * "language_ad" must have risen by exactly one. After pause, stop and destroy, the MaxNative held
 * in the screen's success result must have its loader cleared.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.obsavel.videodownload.app.AppTest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.max.requestAd.MaxNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The native ad of the language screen ("language_ad"): shown at the bottom, its impression reported, released on close. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAdTest extends AppTest {
    /**
     * Looks only at direct children of android.R.id.content, not deeper, and returns null when
     * none of them is an ad view; the test asserts on that null.
     */
    private static MaxNativeAdView shownAd(LanguageActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof MaxNativeAdView) return (MaxNativeAdView) child;
        }
        return null;
    }

    @Test
    public void languageScreenShowsNativeAdAndReleasesItWhenClosed() {
        // The count is read first, so the check is relative to impressions from earlier tests.
        int before = impressions("language_ad");
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        idle();
        LanguageActivity activity = controller.get();

        MaxNativeAdView adView = shownAd(activity);
        assertNotNull(adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(before + 1, impressions("language_ad"));

        // The result is taken before the screen is destroyed, so the ad object can still be
        // inspected afterwards.
        AdResult.SuccessAdResult result = activity.getSuccessAdResult();
        controller.pause().stop().destroy();
        // A null loader after destroy is what this test treats as the ad being released.
        assertNull(((MaxNative) result.getAdObject()).getAdLoader());
    }
}
