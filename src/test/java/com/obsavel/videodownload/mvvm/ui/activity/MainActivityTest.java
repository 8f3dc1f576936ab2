/*
 * Robolectric tests of what a user does on MainActivity: the tabs and pager, the drawer entries,
 * the toolbar menu, back handling, first-run prompts, push and new intents that open the browser
 * page, and select mode on the download page. Each test writes the preferences it relies on,
 * starts the screen, and acts through views, menu clicks or EventBus posts. It then checks
 * preferences, dialogs, the next started activity or service, or the WebView shadow. Tests that
 * change static config or register on the bus undo this in finally blocks. The Posted subscriber
 * records the MyEvent tags the screen posts, and handles() makes an intent resolvable in the
 * shadow package manager.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.app.AppTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.LoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import adconfig.InterAdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;
import com.obsavel.videodownload.utils.NotificationService;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.android.controller.ActivityController;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** What a user does on the main screen: tabs, drawer, menu, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    /**
     * Turns off the first-run prompts for every test; the first-run tests then reset the specific
     * keys they need.
     */
    @Before
    public void notFirstRun() {
        setNotFirstRun();
    }

    /**
     * Fails when nothing was started, so a test expecting a start cannot pass on null; otherwise
     * returns the component class name.
     */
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
        // The pager opens on page 1.
        assertEquals(1, pager.getCurrentItem());

        // The tab's custom view receives the click, and the click must move the pager to index 4.
        tabs.getTabAt(4).getCustomView().performClick();
        idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, tabs.getSelectedTabPosition());
    }

    @Test
    public void drawerPrivacyOpensWebView() {
        MainActivity main = startMain();
        main.openDrawer();
        idle();
        main.findViewById(R.id.tvNavigationPrivacy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The privacy entry passes a "url" extra that contains "privacy_policy".
        assertTrue(next.getStringExtra("url").contains("privacy_policy"));
    }

    @Test
    public void safeBoxWithoutPinOpensSetPin() {
        // With no pin saved, the lock menu item leads to SetPinActivity; the next test saves
        // "1234" and expects PutPinActivity instead.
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
        // Back on the start state shows an exit dialog rather than finishing; its tvExit entry is
        // what finishes the screen.
        main.onBackPressed();
        idle();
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
        // The reverse of tappingTabMovesPager: moving the pager must move the tab selection.
        pager.setCurrentItem(3);
        idle();
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void playPageSortByNameWritesSortType() {
        // sort_type starts at 0, and tab 0 makes the sort menu act on the play page; choosing by
        // name and then OK must store 1.
        prefs().edit().putInt("sort_type", 0).commit();
        MainActivity main = startMain();
        tapTab(main, 0);
        shadowOf(main).clickMenuItem(R.id.action_main_sort_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.rlSortByName).performClick();
        dialog.findViewById(R.id.tvSortOk).performClick();
        assertEquals(1, prefs().getInt("sort_type", 0));
    }

    @Test
    public void startPageSourceChooserSwitchesContainerToFacebook() {
        // Without is_choose_story, the stories tab shows LoginFragment. The guide dialog's
        // Facebook choice must store story_type 2 and swap in FacebookFragment.
        prefs().edit().remove("is_choose_story").commit();
        MainActivity main = startMain();
        tapTab(main, 2);
        MainContainerFragment container = page(main, MainContainerFragment.class);
        assertTrue(container.currentFragment instanceof LoginFragment);

        container.currentFragment.requireView().findViewById(R.id.cl_login_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlGuideChooseStoryFb).performClick();
        dialog.findViewById(R.id.tvGuideChooseStoryOk).performClick();
        idle();

        assertEquals(2, prefs().getInt("story_type", 0));
        assertTrue(container.currentFragment instanceof FacebookFragment);
        // the main screen takes the choice: the how-to opens the Facebook guide
        shadowOf(main).clickMenuItem(R.id.action_main_how);
        assertEquals(2, nextStartedOf(main, InstructionsDetailActivity.class).getIntExtra("type", 0));
    }

    /** Records the events that the main screen posts. */
    public static class Posted {
        /**
         * Tags in arrival order, duplicates kept. Tests register the object on the default bus and
         * unregister it in finally.
         */
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(MyEvent event) {
            tags.add(event.getTag());
        }
    }

    /**
     * Makes the given intent resolve to one placeholder activity in the shadow package manager.
     */
    private static void handles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Main";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void firstRunShowsHowToAndDisclaimerOnceAndResetsRateUsOnNewVersion() {
        // Seeds an older install on its first run. After start, the how-to, the disclaimer and the
        // notification service must all start, and the stored keys must be updated, so a second
        // start shows neither the how-to nor the disclaimer.
        prefs().edit().putInt("show_instructions_version_code", 0).putBoolean("disclaimer_is_show", false)
                .putString("app_ver", "1.0.6.3").putInt("shared_pref_rate_us_new_times", 5).commit();
        MainActivity main = startMain();
        Intent howTo = shadowOf(main).getNextStartedActivity();
        assertEquals(InstructionsDetailActivity.class.getName(), howTo.getComponent().getClassName());
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(main.getString(R.string.dlg_disclaimer_content),
                ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        assertEquals(23, prefs().getInt("show_instructions_version_code", 0));
        assertEquals(0, prefs().getInt("shared_pref_rate_us_new_times", -1));
        assertEquals("1.0.6.4", prefs().getString("app_ver", ""));
        // notifications are on: the quick-action notification starts
        assertEquals(NotificationService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        // Dismissed so that, if the second start shows no new dialog, the latest dialog is this
        // one and is no longer showing.
        disclaimer.dismiss();
        MainActivity again = startMain();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstRunWithNotificationsOffOpensTheirSettingsAndStartsTheNotificationAfter() {
        prefs().edit().putBoolean("disclaimer_is_show", false).commit();
        // With notifications off, the first run starts the app's notification settings for a
        // result and starts no service. Any result, even RESULT_CANCELED, makes the screen check
        // again; it then finds notifications on and starts NotificationService.
        notifications().setNotificationsEnabled(false);
        MainActivity main = startMain();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.getAction());
        assertEquals(main.getPackageName(), settings.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedService());

        notifications().setNotificationsEnabled(true);
        shadowOf(main).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(NotificationService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void firstRunFromFacebookShareShowsFacebookGuide() {
        prefs().edit().putInt("show_instructions_version_code", 0).commit();
        // A shareText with a facebook.com link makes the first-run guide the Facebook one, type 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                MainActivity.class).putExtra("shareText", "https://www.facebook.com/watch/?v=1")).setup().get();
        Intent howTo = shadowOf(main).getNextStartedActivity();
        assertEquals(InstructionsDetailActivity.class.getName(), howTo.getComponent().getClassName());
        assertEquals(2, howTo.getIntExtra("type", 0));
    }

    @Test
    public void drawerMaxDownloadSettingSavesChoiceAndShowsDownloadPath() {
        MainActivity main = startMain();
        assertTrue(((TextView) main.findViewById(R.id.tvNavigationDownloadLocationPath)).getText().toString()
                .endsWith("DCIM/1InsDownloader"));
        main.findViewById(R.id.tvNavigationMaxDownloadSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvMaxDownloadTask);
        // Measuring and laying out in a fixed 1000 by 2000 box makes the RecyclerView bind its
        // rows, so position 1 exists. Clicking it and then OK must store 2.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clItemSettingMaxTask).performClick();
        dialog.findViewById(R.id.tvMaxDownloadTaskOk).performClick();
        // The default of 3 differs from the expected 2, so an unsaved choice fails.
        assertEquals(2, prefs().getInt("max_download_task", 3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerRateUsOpensStorePage() {
        MainActivity main = startMain();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        // The store URL is built from the app's own package. The rate dialog's positive button
        // must start a view intent with that exact URI.
        handles(store);
        main.findViewById(R.id.tvRateUs).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void drawerShareAppOffersPlayLink() {
        MainActivity main = startMain();
        // ACTION_SEND of text/plain is made resolvable. The share entry wraps it in a chooser
        // whose inner intent's text holds the store link.
        handles(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        main.findViewById(R.id.tvNavigationShareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "play.google.com/store/apps/details?id=videoeditor.videomaker.trim.music.videoeditorforyoutube"));
    }

    @Test
    public void downloadPageSelectModeSelectsAllAndDeletes() {
        MainActivity main = startMain();
        // Events logged before the tap are counted first, so only later events are searched for
        // HOME_CLICK_DOWNLOADED.
        int logged = FirebaseAnalytics.getInstance(main).getLoggedEvents().size();
        tapTab(main, 4);
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(main).getLoggedEvents();
        boolean tracked = false;
        for (FirebaseAnalytics.Event e : events.subList(logged, events.size())) tracked |= e.name.equals("HOME_CLICK_DOWNLOADED");
        assertTrue(tracked);
        Toolbar toolbar = main.findViewById(R.id.toolBarMainActivity);
        Menu menu = toolbar.getMenu();
        assertTrue(menu.findItem(R.id.action_main_open_choose).isVisible());
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            shadowOf(main).clickMenuItem(R.id.action_main_open_choose);
            idle();
            assertTrue(menu.findItem(R.id.action_main_select_all).isVisible());
            Bundle count = new Bundle();
            count.putInt("num", 3);
            // A MyEvent 10008 with num 3 must set the toolbar title to "3 " plus str_select.
            // Select all and delete must then post tags 10009 and 10010.
            EventBus.getDefault().post(new MyEvent(10008, count));
            assertEquals("3 " + main.getString(R.string.str_select), toolbar.getTitle().toString());
            shadowOf(main).clickMenuItem(R.id.action_main_select_all);
            shadowOf(main).clickMenuItem(R.id.action_main_delete);
            assertTrue(posted.tags.contains(10009));
            assertTrue(posted.tags.contains(10010));

            // the download page's other inner tab leaves select mode and offers the setting instead
            Bundle tab = new Bundle();
            tab.putInt("tabPos", 0);
            EventBus.getDefault().post(new MyEvent(10025, tab));
            idle();
            assertFalse(menu.findItem(R.id.action_main_select_all).isVisible());
            assertTrue(menu.findItem(R.id.action_main_setting).isVisible());
        } finally {
            EventBus.getDefault().unregister(posted);
        }
    }

    @Test
    public void interAdIconOpensAdPageWithAdvertisingId() {
        // Static config outlives the test, so it is reset in finally.
        InterAdConfig.status = 1;
        InterAdConfig.link = "https://ads.example/h5?gaid=";
        try {
            MainActivity main = startMain();
            shadowOf(main).clickMenuItem(R.id.action_main_to_inter_ad);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(NewInterAdWebViewActivity.class.getName(), next.getComponent().getClassName());
            String url = next.getStringExtra("url");
            // The configured link is 28 characters long (8 + 11 + 3 + 6), so a longer url means
            // something was appended after gaid=.
            assertTrue(url.startsWith("https://ads.example/h5?gaid=") && url.length() > 28);
        } finally {
            InterAdConfig.status = 0;
            InterAdConfig.link = "";
        }
    }

    @Test
    public void newIntentWithBrowserUrlOpensItOnBrowserPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup();
        idle();
        MainActivity main = controller.get();
        // A new intent on the live controller with tabIndex 3 and browserUrl must switch the pager
        // to 3 and load the URL in the browser page's WebView.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tabIndex", 3)
                .putExtra("browserUrl", "https://news.example/article/1"));
        idle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPagerMainActivity)).getCurrentItem());
        WebView web = main.findViewById(R.id.webViewBrowserFragment);
        assertEquals("https://news.example/article/1", shadowOf(web).getLastLoadedUrl());

        // a Facebook link while logged out to Facebook asks for the login first
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tabIndex", 3)
                .putExtra("browserUrl", "https://m.facebook.com/watch/?v=1"));
        idle();
        // The login tip dialog shows, and the WebView keeps the earlier URL, so the Facebook link
        // is not loaded.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(main.getString(R.string.dlg_fb_login_tip),
                ((TextView) login.findViewById(android.R.id.message)).getText().toString());
        assertEquals("https://news.example/article/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushWithBrowserUrlStartsMainOnBrowserPage() {
        // Push type "2" carries the URL as the third argument; the intent it starts is then used
        // to start the main screen.
        push.PushClickHandler.handle(ApplicationProvider.getApplicationContext(), "2", "https://news.example/a/2", "");
        Intent started = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        MainActivity main = startMain(started);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPagerMainActivity)).getCurrentItem());
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabLayoutMainActivity)).getSelectedTabPosition());
        WebView web = main.findViewById(R.id.webViewBrowserFragment);
        assertEquals("https://news.example/a/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void urlPageHowToOpensGuideOfCurrentSource() {
        // story_type 2 decides the guide type that the how menu item opens.
        prefs().edit().putInt("story_type", 2).commit();
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_main_how);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InstructionsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void playPageViewToggleSwitchesGridAndList() {
        MainActivity main = startMain();
        tapTab(main, 0);
        // Each click flips item_type: the first stores 0 and the second stores 1. The getInt
        // defaults are the opposite values, so a missing key fails.
        shadowOf(main).clickMenuItem(R.id.action_main_sort_view);
        idle();
        assertEquals(0, prefs().getInt("item_type", 1));
        shadowOf(main).clickMenuItem(R.id.action_main_sort_view);
        assertEquals(1, prefs().getInt("item_type", 0));
    }

    @Test
    public void backStepsBackThroughBrowserPageBeforeExit() {
        MainActivity main = startMain();
        WebView web = main.findViewById(R.id.webViewBrowserFragment);
        // the user followed a link on the browser page
        shadowOf(web).pushEntryToHistory("https://www.instagram.com/explore/");
        shadowOf(web).pushEntryToHistory("https://www.instagram.com/p/def/");
        // Read first, so only this back press is counted.
        int before = shadowOf(web).getGoBackInvocations();
        main.onBackPressed();
        idle();
        assertEquals(before + 1, shadowOf(web).getGoBackInvocations());
        // Back must not bring up the exit dialog: either no dialog exists or the latest one is
        // hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storiesTabWithInstagramChosenAndLoggedOutShowsInstagramLogin() {
        // With the stories choice made and story_type 1, the stories container must show
        // InsLoginFragment.
        prefs().edit().putBoolean("is_choose_story", true).putInt("story_type", 1).commit();
        MainActivity main = startMain();
        assertTrue(page(main, MainContainerFragment.class).currentFragment instanceof InsLoginFragment);
    }

    @Test
    public void loginEventWithCookieShowsHomePage() {
        prefs().edit().remove("is_choose_story").commit();
        MainActivity main = startMain();
        tapTab(main, 2);
        // The action bar is hidden on the stories tab.
        assertFalse(main.getSupportActionBar().isShowing());
        assertTrue(page(main, MainContainerFragment.class).currentFragment instanceof LoginFragment);
        // A stored cookie plus MyEvent 10021 must swap in HomeFragment and make the screen post
        // 10029. The cookie is removed in finally, so later tests start without it.
        prefs().edit().putString("current_user_cookie", "sessionid=s1; ds_user_id=1").commit();
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            EventBus.getDefault().post(new MyEvent(10021, null));
            idle();
            assertTrue(page(main, MainContainerFragment.class).currentFragment instanceof HomeFragment);
            assertTrue(posted.tags.contains(10029));
        } finally {
            EventBus.getDefault().unregister(posted);
            prefs().edit().remove("current_user_cookie").commit();
        }
    }
}
