package m7;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.videodownload.mvvm.ui.activity.NewInterAdWebViewActivity;

import dialogs.DialogUtils;

/**
 * WebViewClient of NewInterAdWebViewActivity: every link goes through the activity's dispatchUrl
 * (store links to Google Play, lz_open_browser=1 links to Chrome, other schemes to their app;
 * ordinary http(s) links stay in the page), and the loading dialog closes when a page has
 * finished.
 */
public final class AdWebViewClient extends WebViewClient {
    public final NewInterAdWebViewActivity activity;
    public final WebView webView;

    public AdWebViewClient(NewInterAdWebViewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.dispatchUrl(webView.getContext(), url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissDialog(activity, activity.loadingDialog);
    }
}
