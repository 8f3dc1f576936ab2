/*
 * Hosts a web login page in a WebView and manages its cookies and the way the user leaves it.
 * onCreate reads the start options from the intent and configures the WebView. It then either
 * restores a saved cookie string into the CookieManager for the login URL or clears all cookies,
 * re-applies any cookies already held for the m.facebook.com host, loads loginUrl and records a
 * show event. Leaving by the back key or the home button follows one rule. With a stored login
 * cookie, the activity posts a LOGIN_REFRESH event carrying extras and closes. Without one, the
 * first attempt shows an exit tip and the second posts the event and closes. closeLoginPage sets
 * RESULT_OK only when a login cookie is stored.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import analytics.EventTracker;

import ca.CoroutineLauncher;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;

import ui.InsCookieConfig;
import ui.InsWebChromeClient;
import ui.InsWebViewClient;

import org.greenrobot.eventbus.EventBus;

import account.LoginCookieStore;

import dialogs.DialogUtils;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InsLoginActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    /**
     * Defaults to 1. onCreate copies it into extras under "currentFragmentPosition", which travels
     * with every LOGIN_REFRESH event posted here.
     */
    public int fromType = 1;
    public boolean isLoginByIns = true;
    public String loginUrl = "https://www.instagram.com/accounts/login/";
    /**
     * Chooses between restoring the saved cookie string and clearing all cookies. Companion.start
     * always passes false, so activities opened through it start with cleared cookies.
     */
    public boolean loginWithCookie = true;
    /**
     * Becomes true once the exit tip has been shown, so the next exit attempt without a login
     * cookie closes the page. onCreate resets it.
     */
    public boolean exitPrompted;
    public Bundle extras;
    public Dialog progressDialog;

    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Leaves the result at the platform default (RESULT_CANCELED) unless LoginCookieStore holds a
     * non-empty cookie. It records a close event and finishes in either case.
     */
    public final void closeLoginPage() {
        if (!TextUtils.isEmpty(LoginCookieStore.getCookie(this))) {
            setResult(RESULT_OK);
        }
        EventTracker.get(this).track("LOGIN_WEB_CLICK_CLOSE", "\u767b\u5f55\u7f51\u9875\u70b9\u51fb\u5173\u95ed");
        finish();
    }

    @Override
    public final void onBackPressed() {
        // WebView history is consumed first; the cookie and prompt rules apply only when there is
        // nothing to go back to.
        if (((WebView) findCachedView(R.id.webView)) == null || !((WebView) findCachedView(R.id.webView)).canGoBack()) {
            if (TextUtils.isEmpty(LoginCookieStore.getCookie(this))) {
                // This gives a two-step exit. The first back press with no login cookie only shows
                // the tip; the second posts LOGIN_REFRESH and closes.
                if (!this.exitPrompted) {
                    this.exitPrompted = true;
                    DialogUtils.showExitTip(this);
                } else {
                    EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, this.extras));
                    closeLoginPage();
                }
            } else {
                EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, this.extras));
                closeLoginPage();
            }
        } else {
            ((WebView) findCachedView(R.id.webView)).goBack();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ins_login);
        this.fromType = getIntent().getIntExtra("fromType", 1);
        this.isLoginByIns = getIntent().getBooleanExtra("isLoginByIns", true);
        this.loginWithCookie = getIntent().getBooleanExtra("loginWithCookie", true);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBariInsLoginTop));
        ((Toolbar) findCachedView(R.id.toolBariInsLoginTop)).setNavigationIcon(R.drawable.ic_titlebar_back);
        ActionBar supportActionBar = getSupportActionBar();
        boolean cookieBlank = false;
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }
        this.exitPrompted = false;
        WebView webView = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        CookieManager instance = CookieManager.getInstance();
        // The existing cookie for this host is read before the branch below, so the value is
        // captured before removeAllCookies runs.
        String cookie = instance.getCookie("https://m.facebook.com/");
        if (this.loginWithCookie) {
            // Restore the saved user cookie into the login page's cookie jar.
            String savedCookie = "";
            // If reading preferences throws, savedCookie stays empty and the exception goes only
            // to the debug hook.
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("video_download_info", 0);
                String string = sharedPreferences == null ? null : sharedPreferences.getString("current_user_cookie", "");
                if (string != null) {
                    savedCookie = string;
                }
            } catch (Exception exception) {
                String message = exception.toString();
                if (CoroutineLauncher.isDebug && message != null) {
                    Thread.currentThread().getName();
                }
            }
            // Splits the stored header into single cookies, so "a=1; b=2" gives "a=1" and " b=2",
            // each set against loginUrl. An empty string still yields one empty item, so the loop
            // runs at least once.
            List cookieItems = StringsKt.split(savedCookie, new String[]{";"}, false, 0);
            if (!cookieItems.isEmpty()) {
                Iterator it = cookieItems.iterator();
                while (it.hasNext()) {
                    // Cookie acceptance is switched on and the store is flushed on every pass, so
                    // each piece is written as soon as it is set.
                    instance.setAcceptCookie(true);
                    instance.setCookie(this.loginUrl, (String) it.next());
                    instance.flush();
                }
            }
        } else {
            // Clears every stored cookie asynchronously, reporting completion to the shared
            // InsCookieConfig callback.
            instance.removeAllCookies(InsCookieConfig.callback);
        }
        // A null or whitespace-only cookie for that host leaves cookieBlank true and skips the
        // re-apply step.
        if (cookie == null || StringsKt.isBlank(cookie)) {
            cookieBlank = true;
        }
        if (!cookieBlank) {
            instance.setAcceptCookie(true);
            Intrinsics.checkNotNullExpressionValue(cookie, "facebookCookie");
            // Each piece of the captured header is written back under the same host, then the
            // store is flushed once.
            for (String cookieItem : (List<String>) StringsKt.split(cookie, new String[]{";"}, false, 0)) {
                instance.setCookie("https://m.facebook.com/", cookieItem);
            }
            instance.flush();
        }
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        webView2.setWebViewClient(new InsWebViewClient(this));
        webView2.setWebChromeClient(new InsWebChromeClient(this));
        // The loading dialog goes up just before the page load starts; onDestroy dismisses it.
        this.progressDialog = DialogUtils.showLoadingDialog(this, getResources().getString(R.string.str_loading), this.progressDialog);
        ((RobotoRegularTextView) findCachedView(R.id.tvInsLoginUrl)).setText(this.loginUrl);
        String url = this.loginUrl;
        if (url != null) {
            ((WebView) findCachedView(R.id.webView)).loadUrl(url);
        }
        EventTracker.get(this).track("LOGIN_WEB_SHOW", "\u767b\u5f55\u9875\u9762\u5c55\u793a");
        // extras is created only here, at the end of onCreate, so it exists before any exit path
        // can post it.
        this.extras = new Bundle();
        this.extras.putInt("currentFragmentPosition", this.fromType);
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed before the superclass tears the activity down.
        DialogUtils.dismissDialog(this, this.progressDialog);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            // Mirrors onBackPressed, except that the home button never steps back through WebView
            // history.
            if (!TextUtils.isEmpty(LoginCookieStore.getCookie(this))) {
                EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, this.extras));
                closeLoginPage();
            } else if (!this.exitPrompted) {
                this.exitPrompted = true;
                DialogUtils.showExitTip(this);
            } else {
                EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, this.extras));
                closeLoginPage();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the view for the id from the cache, calling findViewById on a miss and storing only
     * non-null results.
     */
    public final View findCachedView(int viewId) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(Integer.valueOf(viewId), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public static final class Companion {
        /**
         * Does nothing for a null context. It always opens the page with loginWithCookie false and
         * isLoginByIns true, passing fromType through.
         */
        public final void start(Context context, int fromType) {
            if (context != null) {
                Intent intent = new Intent(context, InsLoginActivity.class);
                intent.putExtra("fromType", fromType);
                intent.putExtra("loginWithCookie", false);
                intent.putExtra("isLoginByIns", true);
                context.startActivity(intent);
            }
        }
    }
}
