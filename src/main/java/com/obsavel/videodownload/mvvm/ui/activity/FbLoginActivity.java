/*
 * Shows a login web page in a WebView under a toolbar with a back arrow. onCreate configures the
 * WebView settings, attaches the web view and chrome clients built with this activity, and shows a
 * loading dialog. It then loads one fixed mobile page and writes the same address into a text view
 * above it.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.LinkedHashMap;

import m7.FbWebChromeClient;
import m7.FbWebViewClient;

import dialogs.DialogUtils;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FbLoginActivity extends BaseActivity {

    public LinkedHashMap viewCache;

    /**
     * Dialog from DialogUtils.showLoadingDialog. It is null until onCreate, and its current value
     * is passed back in each time it is shown.
     */
    public Dialog loadingDialog;

    public FbLoginActivity() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ins_login);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolBariInsLoginTop));
        ((Toolbar) this.findCachedView(R.id.toolBariInsLoginTop)).setNavigationIcon(R.drawable.ic_titlebar_back);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }

        // Wide viewport with overview mode fits the page to the screen width. Zoom stays available
        // by gesture while the on-screen buttons are hidden.
        WebView webView = (WebView) this.findCachedView(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView = (WebView) this.findCachedView(R.id.webView);
        // Clients are set before loadUrl so they see the first page load.
        webView.setWebViewClient(new FbWebViewClient(this));
        webView.setWebChromeClient(new FbWebChromeClient(this));
        // The dialog is shown before the load starts.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, this.getResources().getString(R.string.str_loading), this.loadingDialog);
        ((RobotoRegularTextView) this.findCachedView(R.id.tvInsLoginUrl)).setText("https://m.facebook.com/");
        ((WebView) this.findCachedView(R.id.webView)).loadUrl("https://m.facebook.com/");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Per-id cache: a miss falls back to findViewById and stores only non-null results, so a
     * lookup made before setContentView is retried on the next call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }

        return view;
    }
}
