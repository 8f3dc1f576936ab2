/*
 * Robolectric tests for LoginFragment, which the stories tab shows when no source has been chosen
 * yet. The menu button must open the drawer and log exactly one HOME_CLICK_SETTINGS analytics
 * event, and the privacy link must open WebViewActivity on the policy. Confirming the login tip
 * must open InsLoginActivity with fromType 1. startPage fills the main field that the assertions
 * use, so each test calls it first.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The start page of the stories tab before a source is chosen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AppTest {
    @Before
    public void notFirstRunNoSourceChosen() {
        setNotFirstRun();
        // With is_choose_story removed, the container opens on LoginFragment.
        prefs().edit().remove("is_choose_story").commit();
    }

    /**
     * Null until startPage runs.
     */
    private MainActivity main;

    private LoginFragment startPage() {
        main = startMain();
        tapTab(main, 2);
        return (LoginFragment) page(main, MainContainerFragment.class).currentFragment;
    }

    @Test
    public void menuButtonOpensDrawerAndPrivacyLinkOpensPolicy() {
        LoginFragment page = startPage();
        // Count taken before the click, so the test can prove exactly one event is added.
        int logged = FirebaseAnalytics.getInstance(main).getLoggedEvents().size();
        page.requireView().findViewById(R.id.iBtnMenu).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawerMainActivity);
        // The drawer opens by animation. Five rounds of 300 ms on the main looper, each followed
        // by computeScroll, carry it to fully open.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(main).getLoggedEvents();
        assertEquals("HOME_CLICK_SETTINGS", events.get(events.size() - 1).name);
        assertEquals(logged + 1, events.size());

        page.requireView().findViewById(R.id.tv_privacy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The policy URL and the str_navigation_privacy title travel as the "url" and "title"
        // extras.
        assertTrue(next.getStringExtra("url").contains("privacy_policy"));
        assertEquals(main.getString(R.string.str_navigation_privacy), next.getStringExtra("title"));
    }

    @Test
    public void loginTipConfirmOpensInstagramLogin() {
        LoginFragment page = startPage();
        // The login button text is the str_login string followed directly by INSTAGRAM.
        assertEquals(main.getString(R.string.str_login) + "INSTAGRAM",
                ((TextView) page.requireView().findViewById(R.id.tv_btn_1)).getText().toString());
        page.requireView().findViewById(R.id.iv_login_tip).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click only posts the start, so idle() runs it before the next started intent is
        // read.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InsLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fromType", 0));
    }
}
