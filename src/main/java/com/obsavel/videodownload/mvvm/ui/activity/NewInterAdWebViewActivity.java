/*
 * Shows a URL in a full-screen WebView and sends some links out to other apps. Launcher starts the
 * activity with a "url" extra and an empty "title" extra. onCreate reads both and configures the
 * WebView with JavaScript, DOM storage, zoom and no cache. It then attaches the "interAd" script
 * bridge, a download listener and a client, shows a loading dialog and loads the page. dispatchUrl
 * classifies links as store, web or other schemes, and BrowserBridge uses findBrowserPackage to
 * pick a browser for links pushed from page script. Views are fetched through findCachedView,
 * which memoizes findViewById hits in viewCache.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.obsavel.maincomponent.widget.RobotoBoldTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import m7.AdDownloadListener;
import m7.AdWebViewClient;

import dialogs.DialogUtils;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class NewInterAdWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the dialog returned by DialogUtils.showLoadingDialog in onCreate; the current value is
     * passed back into that same call.
     */
    public Dialog loadingDialog;

    /**
     * Always sends an empty title, so onCreate leaves the layout's title text as it is. A null
     * context silently starts nothing, while a null url throws from the parameter check.
     */
    public static final class Launcher {
        public final void launch(Context context, String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent(context, NewInterAdWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns false only for a plain http/https link without the lz_open_browser=1 marker; every
     * store link, marked web link or other scheme returns true after being handed off, or after
     * nothing could be opened.
     */
    public final boolean dispatchUrl(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "market:", false) ||
                StringsKt.startsWith(url, "https://play.google.com/store/", false) ||
                StringsKt.startsWith(url, "http://play.google.com/store/", false)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (StringsKt.startsWith(url, "market://details?id=", false)) {
                intent.setData(Uri.parse(StringsKt.replace(url, "market://details", "https://play.google.com/store/apps/details", false)));
            } else {
                intent.setData(Uri.parse(url));
            }
            // NEW_TASK is required when context is not an activity, since starting an activity
            // from a non-activity context throws without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (StringsKt.startsWith(url, "http://", false) ||
                StringsKt.startsWith(url, "https://", false)) {
            // The marker may appear anywhere in the URL. Chrome's presence is probed with
            // getPackageInfo, which throws NameNotFoundException when it is absent; in that case
            // the system picks any handler for the link.
            if (StringsKt.contains(url, "lz_open_browser=1", false)) {
                boolean isChromeInstalled = true;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    packageManager.getPackageInfo("com.android.chrome", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    isChromeInstalled = false;
                }
                if (!isChromeInstalled) {
                    Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    context.startActivity(intent1);
                } else {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent2.setPackage("com.android.chrome");
                    context.startActivity(intent2);
                }
                return true;
            }
            return false;
        } else {
            // Any other scheme is started only when a matching activity resolves and is exported.
            // The method still returns true when nothing matched, so the link counts as consumed
            // either way.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            int resolveInfoFlags = 0;
            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), resolveInfoFlags);

            if (activityInfo != null && activityInfo.exported) {
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }
    }

    // Prefers Chrome, then the last non-system browser found, then a system one.
    public final String findBrowserPackage() {
        // Ends up as the last system app in the query results, and is used only when no non-system
        // browser was found.
        String defaultBrowser = null;
        String browserPackage = null;
        ArrayList<String> arrayList = new ArrayList<>();
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://"));

        getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(browserIntent, 0);
        for (ResolveInfo info : list) {
            // Worked example: results [system S, app A, Chrome] give arrayList [A, Chrome] and
            // return Chrome; [S, A, B] returns B; [S] alone returns S; an empty list returns null.
            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                defaultBrowser = info.activityInfo.packageName;
            } else {
                browserPackage = info.activityInfo.packageName;
                Intrinsics.checkNotNull(browserPackage);
                arrayList.add(browserPackage);
            }
        }
        if (arrayList.contains("com.android.chrome")) {
            return "com.android.chrome";
        }
        return browserPackage == null ? defaultBrowser : browserPackage;
    }

    /**
     * Registered under the name "interAd", so page script can call interAd.openBrowser(url). Any
     * exception from parsing the URL or from finding no activity is swallowed, and nothing opens.
     */
    public final class BrowserBridge {
        @JavascriptInterface
        public final void openBrowser(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                Intent intent;
                // A URL starting with "intent" is parsed as an intent: URI with its own action,
                // data and extras; any other URL becomes a plain VIEW intent.
                if (StringsKt.startsWith(url, "intent", false)) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                }
                if (null != intent) {

                    // Only on Huawei devices is the target pinned to findBrowserPackage's choice;
                    // a null result leaves the package unset.
                    if (StringsKt.equals("huawei", Build.MANUFACTURER, true)) {
                        String browserName = NewInterAdWebViewActivity.this.findBrowserPackage();
                        intent.setPackage(browserName);
                    }

                    // After this step only the action, data, category and package decide the
                    // target, because the component and selector are cleared and BROWSABLE is
                    // required.
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                }
                // The intent is started from the context held by OkDownloadProvider rather than
                // from this activity, which is why NEW_TASK is set above.
                OkDownloadProvider.context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Back first walks the WebView's history and leaves the screen only when there is no history
     * or no WebView. The repeated lookups are served from viewCache.
     */
    @Override
    public final void onBackPressed() {
        WebView webView = (WebView) findCachedView(R.id.webView);
        if (webView == null) {
            super.onBackPressed();
            return;
        }
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        if (webView2.canGoBack()) {
            WebView webView3 = (WebView) findCachedView(R.id.webView);
            webView3.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button reuses onBackPressed, so it also steps back through page history
        // before closing.
        if (view != null && view.getId() == R.id.ibWebViewBack) {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_ad_webview);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps the layout's text.
        if (title != null && title.length() != 0) {
            ((RobotoBoldTextView) findCachedView(R.id.ivWebViewTop)).setText(title);
        }
        AppCompatImageButton ibWebViewBack = (AppCompatImageButton) findCachedView(R.id.ibWebViewBack);
        ibWebViewBack.setOnClickListener(this);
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
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.addJavascriptInterface(new BrowserBridge(), "interAd");
        webView.setDownloadListener(new AdDownloadListener(this));
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        webView2.setWebViewClient(new AdWebViewClient(this, webView2));

        // The dialog is shown before the load starts, and the returned instance replaces
        // loadingDialog.
        loadingDialog = DialogUtils.showLoadingDialog(this, getResources().getString(R.string.str_loading), loadingDialog);
        // With no url extra, the WebView stays blank while the dialog is showing.
        if (url != null) {

            ((WebView) findCachedView(R.id.webView)).loadUrl(url);
        }

    }

    /**
     * Maps layout ids, boxed as Integer, to views found by findCachedView; entries live as long as
     * the activity.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();


    /**
     * The first lookup of an id calls findViewById and caches a hit. Misses are not cached, so
     * each later call searches again and returns null while the view is absent.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                cache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Shared Launcher instance used to open this screen with a URL.
     */
    public static final NewInterAdWebViewActivity.Launcher launcher = new NewInterAdWebViewActivity.Launcher();
}
