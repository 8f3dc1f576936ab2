package listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.videodownload.mvvm.ui.activity.InterAdWebViewActivity;

import dialogs.DialogUtils;

/**
 * WebViewClient of InterAdWebViewActivity: the ad page's links stay in its WebView (outside links
 * go through the page's "interAd" bridge), and the loading dialog closes when a page has finished.
 */
public final class InterAdWebViewClient extends WebViewClient {
    public final InterAdWebViewActivity activity;

    public InterAdWebViewClient(InterAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissDialog(activity, activity.loadingDialog);
    }
}
