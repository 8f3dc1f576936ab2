/*
 * Tests the main screen's ads with the first-run prompts turned off. Running PlayVideoAdTask
 * through IdleTaskExecutor must record a play-video interstitial impression and leave
 * InterstitialAdState cleared. It must also start DownloadInfoActivity with isShowH5Game set to
 * true. A second test seeds the reward counters and posts two AppEvent codes on the default
 * EventBus: each must add two to reward_times, and only the second raises the shown count.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obsavel.videodownload.app.AppTest;
import com.sysalor.ad.adbase.IdleTaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.PlayVideoAdTask;
import event.AppEvent;
import interstitial.InterstitialAdState;

/** The main screen's ads: the interstitial after a download, whose close opens the download list; the reward events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest extends AppTest {
    /**
     * Runs before every test, so the first-run how-to does not become the next started activity
     * ahead of the one under check.
     */
    @Before
    public void notFirstRun() {
        setNotFirstRun();
    }

    @Test
    public void interstitialAfterDownloadShowsAndItsCloseOpensDownloadList() {
        MainActivity main = startMain();
        int before = impressions("playvideo_interstitials_ad");

        // The task is handed to the executor, and idle() follows so it has run before the checks.
        IdleTaskExecutor.INSTANCE.executeWhenIdle(new PlayVideoAdTask());
        idle();

        assertTrue(impressions("playvideo_interstitials_ad") > before);
        // Must read false once the interstitial has closed.
        assertFalse(InterstitialAdState.isInterstitialAdShow);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DownloadInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowH5Game", false));
    }

    @Test
    public void rewardEventsAddTwoDownloadsEach() {
        // Starts from 1 reward and 0 shows: 1 + 2 = 3 after the first event, then 3 + 2 = 5 after
        // the second.
        prefs().edit().putInt("reward_times", 1).putInt("active_reward_ad_already_show_count", 0).commit();
        MainActivity main = startMain();

        EventBus.getDefault().post(new AppEvent(1003));
        assertEquals(3, prefs().getInt("reward_times", 0));
        // The toast is str_reward_tips formatted with 2, the number added.
        assertEquals(String.format(main.getString(
                videoeditor.videomaker.trim.music.videoeditorforyoutube.R.string.str_reward_tips), 2),
                ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new AppEvent(1005));
        assertEquals(5, prefs().getInt("reward_times", 0));
        // Only the event with code 1005 moves the shown count, from 0 to 1.
        assertEquals(1, prefs().getInt("active_reward_ad_already_show_count", 0));
    }
}
