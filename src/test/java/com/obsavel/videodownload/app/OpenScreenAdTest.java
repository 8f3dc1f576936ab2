package com.obsavel.videodownload.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.sysalor.ad.AdManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import server.VendorServer;

/** The open-screen ad when the app comes back from the background: over the app's screen, never over an ad's own screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenScreenAdTest {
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

    @Before
    public void notFirstRun() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                .edit().putBoolean("show_splash_launcher", false).putInt("show_instructions_version_code", 23)
                .putBoolean("disclaimer_is_show", true).commit();
    }

    private static void setForeground(boolean foreground) {
        Context app = ApplicationProvider.getApplicationContext();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, Process.myPid(), new String[]{app.getPackageName()});
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private static int openAdImpressions() {
        String unit = AdManager.Companion.getInstance().getAdBeans("open_screen_ad").get(0).getId();
        int n = 0;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).getLoggedEvents()) {
            if (e.name.equals("Ad_Impression_Revenue") && unit.equals(e.params.getString("ad_unit_name"))) n++;
        }
        return n;
    }

    private static ActivityController<MainActivity> mainToBackground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        setForeground(false);
        main.pause().stop();
        setForeground(true);
        return main;
    }

    @Test
    public void returnFromBackgroundShowsOpenScreenAd() {
        int before = openAdImpressions();
        ActivityController<MainActivity> main = mainToBackground();
        assertEquals(before, openAdImpressions());

        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, openAdImpressions());
    }

    @Test
    public void noOpenScreenAdOverAnAdActivity() {
        int before = openAdImpressions();
        mainToBackground();

        Robolectric.buildActivity(AppLovinFullscreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, openAdImpressions());
    }
}
