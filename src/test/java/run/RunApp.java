/*
 * Walks the app's startup chain as a printed smoke run rather than an assertion test. It starts
 * the vendor and social servers and builds the launcher activity from the package's launch intent.
 * For each screen it idles four seconds of simulated time, then prints the activity class and its
 * visible texts. It follows the next activity started for a result, up to five screens. The
 * language screen is handled specially, because it answers the screen that launched it. The
 * finally block resets the download library and stops both servers, even when a screen throws.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.OkDownloadReset;
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.SocialServer;
import server.VendorServer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Starts the app as a user does, with Robolectric as its host: the Application from the manifest, then the
 * launcher activity, with the replacement servers of stubs/ up on loopback; follows each screen that the app opens
 * (on the language screen it taps the confirm button) and prints the activity and its visible texts.
 * Run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        VendorServer vendor = VendorServer.start();
        SocialServer social = SocialServer.start();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity previous = null;
            // The limit of five stops the walk if screens keep launching one another.
            for (int screen = 0; next != null && screen < 5; screen++) {
                Intent started = next;
                // The class is loaded from the intent's component name because
                // Robolectric.buildActivity needs the concrete Activity type.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // idleFor advances the main looper's clock by four seconds, so delayed posts, such
                // as the ad stub's load results, run before the screen is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                System.out.println("== " + type.getName());
                for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
                ShadowActivity shadow = shadowOf(activity);
                // Only starts made for a result are followed; a plain startActivity from an
                // ordinary screen ends the walk with next null.
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                next = forResult != null ? forResult.intent : null;
                // The language screen was started for a result by the previous screen, and
                // Robolectric does not pass results between separately built activities. After the
                // confirm tap, the test hands RESULT_OK, with the intent that opened the language
                // screen, back to the previous screen by hand. It then follows whatever that
                // screen starts in response.
                if (activity instanceof LanguageActivity) {
                    activity.findViewById(R.id.ivEnter).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    shadowOf(previous).receiveResult(started, Activity.RESULT_OK, null);
                    next = shadowOf(previous).getNextStartedActivity();
                }
                previous = activity;
            }
        } finally {
            OkDownloadReset.reset();
            social.stop();
            vendor.stop();
        }
    }

    /**
     * Collects non-empty TextView texts depth first, so buttons' labels are included. A view that
     * is not VISIBLE cuts off its whole subtree, so texts inside hidden or GONE containers are
     * skipped.
     */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
