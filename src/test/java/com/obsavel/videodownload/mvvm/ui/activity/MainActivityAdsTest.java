package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.videodownload.app.OkDownloadReset;
import com.sysalor.ad.AdManager;
import com.sysalor.ad.adbase.IdleTaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.PlayVideoAdTask;
import event.AppEvent;
import interstitial.InterstitialAdState;
import server.VendorServer;

/** The main screen's ads: the interstitial after a download, whose close opens the download list; the reward events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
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
        prefs().edit().putBoolean("show_splash_launcher", false)
                .putInt("show_instructions_version_code", 23)
                .putBoolean("disclaimer_is_show", true).commit();
    }

    private static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext()
                .getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void interstitialAfterDownloadShowsAndItsCloseOpensDownloadList() {
        MainActivity main = startMain();
        String unit = AdManager.Companion.getInstance().getAdBeans("playvideo_interstitials_ad").get(0).getId();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(main);
        int before = analytics.getLoggedEvents().size();

        IdleTaskExecutor.INSTANCE.executeWhenIdle(new PlayVideoAdTask());
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (FirebaseAnalytics.Event e : analytics.getLoggedEvents().subList(before, analytics.getLoggedEvents().size())) {
            shown |= e.name.equals("Ad_Impression_Revenue") && unit.equals(e.params.getString("ad_unit_name"));
        }
        assertTrue(shown);
        assertFalse(InterstitialAdState.isInterstitialAdShow);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DownloadInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowH5Game", false));
    }

    @Test
    public void rewardEventsAddTwoDownloadsEach() {
        prefs().edit().putInt("reward_times", 1).putInt("active_reward_ad_already_show_count", 0).commit();
        MainActivity main = startMain();

        EventBus.getDefault().post(new AppEvent(1003));
        assertEquals(3, prefs().getInt("reward_times", 0));
        assertEquals(String.format(main.getString(
                videoeditor.videomaker.trim.music.videoeditorforyoutube.R.string.str_reward_tips), 2),
                ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new AppEvent(1005));
        assertEquals(5, prefs().getInt("reward_times", 0));
        assertEquals(1, prefs().getInt("active_reward_ad_already_show_count", 0));
    }
}
