package webclient;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;

import dialogs.DialogUtils;

/**
 * WebViewClient of WebViewActivity: links stay in the page's WebView, and the loading dialog
 * closes when a page has finished loading.
 */
public final class PageWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public PageWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissDialog(activity, activity.loadingDialog);
    }
}
