/*
 * Loads a URL from the intent into a WebView with JavaScript on, under an optional title, and
 * shows a loading dialog. It also gives page scripts ExternalLinkBridge under the name "interAd",
 * so a page can ask to open a link outside the app. Companion.start always sends an empty title,
 * so the layout's own title text stays. openBrowser turns the link into an Intent, on devices of
 * one maker pins it to the package picked by findBrowserPackage, clears its component and
 * selector, and starts it in a new task.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import kotlin.text.StringsKt;

import listener.InterAdWebViewClient;

import dialogs.DialogUtils;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InterAdWebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion();
    /**
     * Passed into DialogUtils.showLoadingDialog in onCreate, and the returned dialog is stored
     * back here.
     */
    public Dialog loadingDialog;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final class Companion {
        /**
         * Throws when url is null; a null context builds the intent but starts nothing.
         */
        public final void start(Context context, String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent(context, InterAdWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Non-static inner class, so its methods can reach the enclosing activity's
     * findBrowserPackage.
     */
    public final class ExternalLinkBridge {

        /**
         * WebView calls this from its own thread, not the main thread. Any failure, such as a
         * malformed intent URI or no activity to handle it, is swallowed and the page call simply
         * returns.
         */
        @JavascriptInterface
        public final void openBrowser(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                Intent intent;
                // The prefix test is case-sensitive; links starting with "intent" are parsed as
                // intent URIs, all others become a plain VIEW intent.
                if (StringsKt.startsWith(url, "intent", false)) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                }
                if (intent != null) {
                    InterAdWebViewActivity.this.getClass();
                    // The maker name is compared ignoring case; findBrowserPackage can return
                    // null, and setPackage(null) then leaves the target open.
                    if (StringsKt.equals("huawei", Build.MANUFACTURER, true)) {
                        intent.setPackage(InterAdWebViewActivity.this.findBrowserPackage());
                    }
                    // only let the page open browsable targets, never a fixed component
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // setFlags replaces every flag the parsed URI may have carried with NEW_TASK
                    // alone, which is needed because the start below uses a context that is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                OkDownloadProvider.context.startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Lists the VIEW handlers for a bare https URI. If a fixed preferred package is among the
     * handlers without the flag bit, that package is returned. Otherwise the last handler without
     * the bit is returned, else the last one with it, else null. For example, handlers A
     * (flagged), B and C give C, and if A were the only handler, the result would be A.
     */
    public final String findBrowserPackage() {
        ArrayList arrayList = new ArrayList();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://"));
        getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        Intrinsics.checkNotNullExpressionValue(resolveInfos, "packageManager.queryInte\u2026ivities(browserIntent, 0)");
        String str = null;
        String fallbackPackage = null;
        String packageName = null;
        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // handlers with flag bit 1 are only kept as a fallback
            if ((activityInfo.flags & 1) != 0) {
                fallbackPackage = activityInfo.packageName;
                continue;
            }
            packageName = activityInfo.packageName;
            Intrinsics.checkNotNull(packageName);
            arrayList.add(packageName);
        }
        if (arrayList.contains("com.android.chrome")) {
            packageName = "com.android.chrome";
        } else {
            if (fallbackPackage != null) {
                str = fallbackPackage;
            }
            if (packageName == null) {
                packageName = str;
            }
        }
        return packageName;
    }

    /**
     * Only the back button is handled; any other id or a null view is ignored.
     */
    @Override
    public void onClick(View view) {
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.ibWebViewBack) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean noTitle;
        super.onCreate(bundle);
        setContentView(R.layout.activity_inter_ad_webview);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty title keeps whatever text the layout gives the title view.
        if (title != null && title.length() != 0) {
            noTitle = false;
        } else {
            noTitle = true;
        }
        if (!noTitle) {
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
        // No cache is used, so each load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The bridge must be added before loadUrl for the loaded page to see "interAd".
        webView.addJavascriptInterface(new ExternalLinkBridge(), "interAd");
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        webView2.setWebViewClient(new InterAdWebViewClient(this));
        // The dialog is shown before loading starts; InterAdWebViewClient gets the activity so it
        // can react to page events.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, getResources().getString(R.string.str_loading), this.loadingDialog);
        // With no url nothing is loaded and the dialog stays on screen.
        if (url != null) {
            ((WebView) findCachedView(R.id.webView)).loadUrl(url);
        }
    }

    public InterAdWebViewActivity() {
    }

    // looks a view up once and keeps it by id
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(id));
        // Only found views are cached; a missing id is looked up again on each call and gives
        // null.
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                linkedHashMap.put(Integer.valueOf(id), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }
}
