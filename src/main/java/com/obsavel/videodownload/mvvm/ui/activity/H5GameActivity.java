/*
 * Shows the web page named by the intent's "url" extra in a WebView, under a toolbar titled by the
 * "title" extra. onCreate installs the toolbar, shows a loading dialog, configures the WebView
 * settings and attaches H5WebViewClient and H5WebChromeClient, then loads the URL if one was
 * given. The back key and the toolbar home button follow the same rule: step back through the
 * WebView history, and close the activity only when there is none. onDestroy dismisses the loading
 * dialog. Views are fetched through a per-activity cache.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.LinkedHashMap;

import ca.CoroutineLauncher;

import web.H5WebChromeClient;
import web.H5WebViewClient;

import dialogs.DialogUtils;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class H5GameActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    /**
     * Shown in onCreate; the only dismissal in this class is in onDestroy.
     */
    public Dialog progressDialog;

    /**
     * Maps view ids to the views findCachedView has already found.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_h5_game);
        // Either extra may be missing; a missing url leaves the WebView unloaded, as the guard
        // below shows.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarH5GameTop));
        ((Toolbar) findCachedView(R.id.toolBarH5GameTop)).setNavigationIcon(R.drawable.ic_titlebar_back);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
        // The dialog goes up before the WebView is configured and the page starts loading.
        this.progressDialog = DialogUtils.showLoadingDialog(this, getResources().getString(R.string.str_loading), this.progressDialog);
        WebView webView = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // JavaScript and DOM storage let page scripts run and keep state. Wide viewport with
        // overview mode fits the page to the screen width, and zoom works by gesture with the
        // on-screen controls hidden.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each load fetch from the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File and content access are turned off, so pages cannot read file: or content: URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowContentAccess(false);
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        // Both clients receive this activity, so page events can reach it.
        webView2.setWebViewClient(new H5WebViewClient(this));
        webView2.setWebChromeClient(new H5WebChromeClient(this));
        // The message is built on each create, whether or not debug mode is on.
        String logMessage = "====== webview\u52a0\u8f7d\u7684url\u4e3a\uff1a" + url;
        // Debug logging hook; the message itself is not written anywhere.
        if (CoroutineLauncher.isDebug && logMessage != null) {
            Thread.currentThread().getName();
        }
        if (url != null) {
            ((WebView) findCachedView(R.id.webView)).loadUrl(url);
        }
    }

    @Override
    public final void onBackPressed() {
        // With history, each back press steps back one page. For example, after following two
        // links from the start page, the third press closes the screen.
        if (((WebView) findCachedView(R.id.webView)) == null || !((WebView) findCachedView(R.id.webView)).canGoBack()) {
            finish();
        } else {
            ((WebView) findCachedView(R.id.webView)).goBack();
        }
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
            // Uses the same history-then-finish rule as onBackPressed.
            if (((WebView) findCachedView(R.id.webView)) == null || !((WebView) findCachedView(R.id.webView)).canGoBack()) {
                finish();
            } else {
                ((WebView) findCachedView(R.id.webView)).goBack();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A cache hit skips findViewById, and a null lookup is never stored, so a missing id is
     * searched again on the next call.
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
    }
}
