package web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.videodownload.mvvm.ui.activity.H5GameActivity;

import dialogs.DialogUtils;

/**
 * WebViewClient of H5GameActivity. http and https links load in the game's WebView; any other
 * scheme (market:, intent:, tel: ...) is handed to the app that handles it, if there is one. The
 * loading dialog closes when a page has finished.
 */
public final class H5WebViewClient extends WebViewClient {
    public final H5GameActivity activity;

    public H5WebViewClient(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissDialog(activity, activity.progressDialog);
    }
}
