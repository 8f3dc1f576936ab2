/*
 * Runs the launch as a user sees it: SplashActivity starts from the launcher or from a share
 * intent. Its wait is played out by advancing the main looper 4 s, and the activity it starts next
 * is then checked. The prefs flag show_splash_launcher, read as true while unset, sends the first
 * start to LanguageActivity for a result. Pressing enter there writes false, and the splash then
 * opens MainActivity and finishes. Later starts go straight to MainActivity, passing shared text
 * on as shareText.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The start as a user makes it: splash, the language screen on the first start, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartFlowTest extends AppTest {
    private static Intent launcherIntent() {
        Context context = ApplicationProvider.getApplicationContext();
        // Resolves the launcher activity from the manifest; a missing launcher entry fails here,
        // not later.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        return intent;
    }

    private static SplashActivity startSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // idleFor advances the paused main looper's clock by 4 s, running everything the splash
        // posted for that span, including its delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    @Test
    public void firstStartShowsLanguageScreenThenMain() {
        SplashActivity splash = startSplash(launcherIntent());
        // The language screen is started for a result, so it is found with
        // getNextStartedActivityForResult.
        Intent toLanguage = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(LanguageActivity.class.getName(), toLanguage.getComponent().getClassName());

        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class, toLanguage).setup();
        idle();
        language.get().findViewById(R.id.ivEnter).performClick();
        idle();
        // The read defaults to true, so only a false actually written by the enter click passes.
        assertFalse(prefs().getBoolean("show_splash_launcher", true));

        // Robolectric does not route the result back on its own, so RESULT_OK is handed to the
        // splash by hand; only then does it start MainActivity.
        shadowOf(splash).receiveResult(toLanguage, Activity.RESULT_OK, null);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = startMain(toMain);
        assertFalse(main.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToMainWithSharedText() {
        // commit rather than apply, so the flag is on disk before the splash reads it.
        prefs().edit().putBoolean("show_splash_launcher", false).commit();
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(ApplicationProvider.getApplicationContext(), SplashActivity.class)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/ABC123/");
        SplashActivity splash = startSplash(share);

        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The share's EXTRA_TEXT reaches MainActivity unchanged as shareText.
        assertEquals("https://www.instagram.com/p/ABC123/", toMain.getStringExtra("shareText"));
        MainActivity main = startMain(toMain);
        assertFalse(main.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeItsWaitOpensNothing() {
        prefs().edit().putBoolean("show_splash_launcher", false).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // Destroyed before the 4 s wait ends: the delayed start must be dropped, so nothing is
        // started once the looper catches up.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
