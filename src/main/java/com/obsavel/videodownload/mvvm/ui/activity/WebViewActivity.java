/*
 * Shows a web page in an in-app WebView. Companion.start puts the "url" and "title" extras into
 * the launching Intent, and onCreate reads them back. onCreate then sets the title text when one
 * is given, configures the WebView, hands it a PageWebViewClient, shows a loading dialog and
 * finally loads the page. The back button finishes the activity through onClick. Views are looked
 * up through findCachedView, which keeps each view it finds in viewCache under its id.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.obsavel.maincomponent.widget.RobotoBoldTextView;

import dialogs.DialogUtils;

import java.util.LinkedHashMap;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

import webclient.PageWebViewClient;

public final class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion();
    /**
     * Passed back into DialogUtils.showLoadingDialog and replaced by whatever that call returns.
     */
    public Dialog loadingDialog;
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns the view cached under id, or else looks it up with findViewById. A found view is
     * cached; a missing one yields null and is looked up again on the next call. Only works after
     * setContentView, since findViewById finds nothing before the layout is set.
     */
    public final View findCachedView(int id) {
        LinkedHashMap viewCache = this.viewCache;
        View childAt = (View) viewCache.get(Integer.valueOf(id));
        if (childAt == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                viewCache.put(Integer.valueOf(id), findViewById);
                return findViewById;
            }
            return null;
        }
        return childAt;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty title leaves the layout's own text in place.
        if (title != null && title.length() != 0) {
            ((RobotoBoldTextView) findCachedView(R.id.ivWebViewTop)).setText(title);
        }
        ((AppCompatImageButton) findCachedView(R.id.ibWebViewBack)).setOnClickListener(this);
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
        // LOAD_NO_CACHE makes every page load go to the network instead of using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        webView2.setWebViewClient(new PageWebViewClient(this));
        // The dialog is shown before loadUrl, and nothing in this class dismisses it.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, getResources().getString(R.string.str_loading), this.loadingDialog);
        // A null url loads nothing, so the WebView stays blank while the dialog stays up.
        if (url != null) {
            ((WebView) findCachedView(R.id.webView)).loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so that click is ignored.
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        if (id != null && id.intValue() == R.id.ibWebViewBack) {
            finish();
        }
    }

    public static final class Companion {

        /**
         * Both extras are put even when null. A null context means no activity is started.
         */
        public final void start(Context context, String url, String title) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
