package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.videodownload.app.OkDownloadReset;
import com.sysalor.ad.AdManager;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.max.requestAd.MaxNative;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.VendorServer;

/** The native ad of the language screen ("language_ad"): shown at the bottom, its impression reported, released on close. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAdTest {
    private static VendorServer vendor;

    @BeforeClass
    public static void startVendor() throws Exception {
        vendor = VendorServer.start();
    }

    @AfterClass
    public static void stopVendor() {
        vendor.stop();
    }

    @After
    public void resetOkDownload() {
        OkDownloadReset.reset();
    }

    private static String languageUnit() {
        return AdManager.Companion.getInstance().getAdBeans("language_ad").get(0).getId();
    }

    private static MaxNativeAdView shownAd(LanguageActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof MaxNativeAdView) return (MaxNativeAdView) child;
        }
        return null;
    }

    private static int impressionsOf(String unit) {
        int n = 0;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).getLoggedEvents()) {
            Bundle p = e.params;
            if (e.name.equals("Ad_Impression_Revenue") && unit.equals(p.getString("ad_unit_name"))) n++;
        }
        return n;
    }

    @Test
    public void languageScreenShowsNativeAdAndReleasesItWhenClosed() {
        int before = impressionsOf(languageUnit());
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageActivity activity = controller.get();

        MaxNativeAdView adView = shownAd(activity);
        assertNotNull(adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(before + 1, impressionsOf(languageUnit()));

        AdResult.SuccessAdResult result = activity.getSuccessAdResult();
        controller.pause().stop().destroy();
        assertNull(((MaxNative) result.getAdObject()).getAdLoader());
    }
}
