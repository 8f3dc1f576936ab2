/*
 * Checks that SplashActivity shows a house ad stored in preferences under splash_screen_image_ad
 * instead of its default view. The stored value must be cleared once the ad is shown, and the skip
 * button must start MainActivity. show_splash_launcher is set false before launch. At the end the
 * activity is taken through pause, stop and destroy.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The stored splash house ad: shown once instead of the plain splash, skipped with its button. */
@RunWith(RobolectricTestRunner.class)
public class SplashHouseAdTest extends AppTest {
    @Test
    public void storedHouseAdIsShownOnceAndSkipGoesOn() {
        SharedPreferences prefs = prefs();
        // commit writes the values before the activity is built and reads them.
        prefs.edit().putBoolean("show_splash_launcher", false)
                .putString("splash_screen_image_ad", "{\"id\":1,\"imageUrl\":\"\"}").commit();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class)).setup();
        idle();
        SplashActivity splash = controller.get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.rlSplashScreenAd).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.llSplashDefault).getVisibility());
        // Showing the ad clears the stored value, so a later launch finds no ad to show.
        assertEquals("", prefs.getString("splash_screen_image_ad", null));
        // The countdown runs on a real timer: what it started is dropped, the skip must start the next screen itself.
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }

        // Skip must start MainActivity itself, since the countdown's starts were drained above.
        splash.findViewById(R.id.btnSplashSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The controller takes the activity through pause, stop and destroy so it does not stay
        // alive past the test.
        controller.pause().stop().destroy();
    }
}
