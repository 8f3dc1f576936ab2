package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.app.OkDownloadReset;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.LoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment;

import server.VendorServer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** What a user does on the main screen: tabs, drawer, menu, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    private static android.content.SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext()
                .getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void tappingTabMovesPager() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPagerMainActivity);
        TabLayout tabs = main.findViewById(R.id.tabLayoutMainActivity);
        assertEquals(1, pager.getCurrentItem());

        tabs.getTabAt(4).getCustomView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, tabs.getSelectedTabPosition());
    }

    @Test
    public void drawerPrivacyOpensWebView() {
        MainActivity main = startMain();
        main.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tvNavigationPrivacy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("privacy_policy"));
    }

    @Test
    public void safeBoxWithoutPinOpensSetPin() {
        prefs().edit().remove("pin_info").commit();
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_main_lock);
        assertEquals(SetPinActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void safeBoxWithPinOpensPutPin() {
        prefs().edit().putString("pin_info", "1234").commit();
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_main_lock);
        assertEquals(PutPinActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void backShowsExitDialogAndExitFinishes() {
        MainActivity main = startMain();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View exit = dialog.findViewById(R.id.tvExit);
        exit.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void swipingPagerSelectsTab() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPagerMainActivity);
        TabLayout tabs = main.findViewById(R.id.tabLayoutMainActivity);
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void playPageSortByNameWritesSortType() {
        prefs().edit().putInt("sort_type", 0).commit();
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tabLayoutMainActivity)).getTabAt(0).getCustomView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.action_main_sort_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.rlSortByName).performClick();
        dialog.findViewById(R.id.tvSortOk).performClick();
        assertEquals(1, prefs().getInt("sort_type", 0));
    }

    @Test
    public void startPageSourceChooserSwitchesContainerToFacebook() {
        prefs().edit().remove("is_choose_story").commit();
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tabLayoutMainActivity)).getTabAt(2).getCustomView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainContainerFragment container = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainContainerFragment) container = (MainContainerFragment) f;
        }
        assertNotNull(container);
        assertTrue(container.currentFragment instanceof LoginFragment);

        container.currentFragment.requireView().findViewById(R.id.cl_login_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlGuideChooseStoryFb).performClick();
        dialog.findViewById(R.id.tvGuideChooseStoryOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, prefs().getInt("story_type", 0));
        assertTrue(container.currentFragment instanceof FacebookFragment);
    }
}
