/*
 * Puts MainActivity into the background and brings it back under Robolectric, counting
 * open_screen_ad impressions before and after. A shadowed ActivityManager list switches this
 * process between cached and foreground importance around the stop. setNotFirstRun runs before
 * each test, so the first-start path is not taken. One test returns to MainActivity and expects
 * exactly one impression; the other brings up an ad's full-screen activity instead and expects
 * none.
 */
package com.obsavel.videodownload.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The open-screen ad when the app comes back from the background: over the app's screen, never over an ad's own screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenScreenAdTest extends AppTest {
    @Before
    public void notFirstRun() {
        setNotFirstRun();
    }

    /**
     * Replaces the whole process list with one entry for this pid and package; IMPORTANCE_CACHED
     * reads as background, IMPORTANCE_FOREGROUND as foreground.
     */
    private static void setForeground(boolean foreground) {
        Context app = ApplicationProvider.getApplicationContext();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, Process.myPid(), new String[]{app.getPackageName()});
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /**
     * Order matters: the process is marked background before pause and stop, so the stop happens
     * while the app reads as left. It is then marked foreground again, so the next start or resume
     * sees a return.
     */
    private static ActivityController<MainActivity> mainToBackground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup();
        idle();
        setForeground(false);
        main.pause().stop();
        setForeground(true);
        return main;
    }

    @Test
    public void returnFromBackgroundShowsOpenScreenAd() {
        int before = impressions("open_screen_ad");
        ActivityController<MainActivity> main = mainToBackground();
        // Going to the background alone shows nothing; the ad is counted only on the return.
        assertEquals(before, impressions("open_screen_ad"));

        // restart then resume is the return path; idle runs what the resume posted to the main
        // looper before the count is read.
        main.restart().resume();
        idle();
        assertEquals(before + 1, impressions("open_screen_ad"));
    }

    @Test
    public void noOpenScreenAdOverAnAdActivity() {
        int before = impressions("open_screen_ad");
        mainToBackground();

        // The activity that comes up after the background is an ad's own full-screen screen, so no
        // open-screen ad may be stacked over it.
        Robolectric.buildActivity(AppLovinFullscreenActivity.class).setup();
        idle();
        assertEquals(before, impressions("open_screen_ad"));
    }
}
