/*
 * Robolectric tests that drive three in-app web screens through their starting intents and the
 * WebView shadow: a plain page with a title and a back button, the H5 page that a push opens, and
 * the interactive ad page, whose JavaScript bridge and WebViewClient hand links out to other apps.
 * Each test builds the activity from an intent and reads the URL the WebView loaded. It then
 * triggers a user action or a page callback, and checks the next started intent or whether the
 * activity is finishing. The ad tests register OkDownloadProvider first. The last test also sets
 * the device manufacturer and seeds the package manager with two browsers through the browser()
 * helper.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.obsavel.videodownload.app.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import push.PushClickHandler;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The in-app web pages: privacy/terms page, the H5 page of a push, the interactive ad page. */
@RunWith(RobolectricTestRunner.class)
public class InAppWebPagesTest extends AppTest {
    /**
     * The application context of the test runner. The push and ad tests read started activities
     * from its shadow, because the push handler and the ad page's bridge are expected to start
     * them there rather than on an activity.
     */
    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        // The page reads "url" and "title": the title goes to the top TextView and the url is
        // loaded into the WebView.
        Intent started = new Intent(app(), WebViewActivity.class)
                .putExtra("url", "https://docs.example/privacy/terms.html").putExtra("title", "Terms");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("Terms", ((TextView) page.findViewById(R.id.ivWebViewTop)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://docs.example/privacy/terms.html", shadowOf(web).getLastLoadedUrl());
        // The back button must call finish(), which isFinishing() reports as true.
        page.findViewById(R.id.ibWebViewBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5PageOfPushStepsBackThroughItsHistory() {
        // With type "3", an empty third argument and the page URL as the fourth, the handler is
        // expected to start H5GameActivity carrying that URL.
        PushClickHandler.handle(app(), "3", "", "https://games.example/h5/index.html");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        // The intent the handler started is reused to build the activity, so the URL reaches the
        // page through the handler's own extras.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, started).setup().get();
        WebView web = game.findViewById(R.id.webView);
        assertEquals("https://games.example/h5/index.html", shadowOf(web).getLastLoadedUrl());
        // the player went on to a second page of the game
        shadowOf(web).pushEntryToHistory("https://games.example/h5/index.html");
        shadowOf(web).pushEntryToHistory("https://games.example/h5/level2.html");

        // First back: the WebView can go back, so the activity calls goBack() once instead of
        // finishing. That leaves one entry, so canGoBack() is false and the second back finishes
        // the activity.
        game.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void interAdPageHandsLinksToBrowserAndStore() {
        // the manifest's provider that the bridge starts the browser through, as the system creates it
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The ad page loads the "url" extra as given, query string included.
        Intent intent = new Intent(app(), NewInterAdWebViewActivity.class).putExtra("url", "https://ads.example/h5?id=1");
        NewInterAdWebViewActivity page = Robolectric.buildActivity(NewInterAdWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://ads.example/h5?id=1", shadow.getLastLoadedUrl());

        // the page's script calls interAd.openBrowser(url)
        ((NewInterAdWebViewActivity.BrowserBridge) shadow.getJavascriptInterface("interAd"))
                .openBrowser("https://shop.example/item/7");
        // openBrowser must start an ACTION_VIEW intent for the exact URL with the BROWSABLE
        // category; the test reads it from the app's shadow.
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/item/7", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

        // a store link in the page goes to Google Play
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.game"));
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", store.getDataString());

        // a link of an installed app's own scheme opens that app
        ResolveInfo game = browser("com.example.game", 0);
        game.activityInfo.exported = true;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplegame://level/3")), game);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "examplegame://level/3"));
        assertEquals("examplegame://level/3", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void interAdLinkOnHuaweiPrefersInstalledBrowserOverSystemOne() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // For this manufacturer, both browsers answer any https page: the first has no flags and
        // the second has FLAG_SYSTEM. The bridge must pick the one without FLAG_SYSTEM.
        ShadowBuild.setManufacturer("HUAWEI");
        Intent anyPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(anyPage, browser("org.mozilla.firefox", 0));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(anyPage, browser("com.huawei.browser", ApplicationInfo.FLAG_SYSTEM));
        NewInterAdWebViewActivity page = Robolectric.buildActivity(NewInterAdWebViewActivity.class,
                new Intent(app(), NewInterAdWebViewActivity.class).putExtra("url", "https://ads.example/h5")).setup().get();
        // BrowserBridge is an inner class, so it is created on the activity instance rather than
        // fetched from the WebView.
        page.new BrowserBridge().openBrowser("https://shop.example/item/8");
        assertEquals("org.mozilla.firefox", shadowOf(app()).getNextStartedActivity().getPackage());
    }

    /**
     * Builds a ResolveInfo whose activity and application both carry the given package. The
     * activity name is the package plus ".Browser". Passing 0 as appFlags gives a user app;
     * passing ApplicationInfo.FLAG_SYSTEM marks it as a system app.
     */
    private static ResolveInfo browser(String pkg, int appFlags) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Browser";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.flags = appFlags;
        return info;
    }
}
