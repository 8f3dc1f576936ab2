package m7;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;

import dialogs.DialogUtils;

/**
 * WebChromeClient of FbLoginActivity: the loading dialog closes once a page has fully loaded
 * (progress 100).
 */
public final class FbWebChromeClient extends WebChromeClient {
    public final FbLoginActivity activity;

    public FbWebChromeClient(FbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            DialogUtils.dismissDialog(activity, activity.loadingDialog);
        }
    }
}
