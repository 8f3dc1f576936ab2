package ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;

/**
 * The WebChromeClient of the Instagram login page: once a page has fully loaded (progress 100) the
 * loading dialog of InsLoginActivity is dismissed, or the refresh indicator of InsLoginFragment
 * stops.
 */
public final class InsWebChromeClient extends WebChromeClient {
    public final InsWebViewClient pageClient;

    public InsWebChromeClient(InsLoginActivity activity) {
        this.pageClient = new InsWebViewClient(activity);
    }

    public InsWebChromeClient(InsLoginFragment fragment) {
        this.pageClient = new InsWebViewClient(fragment);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            this.pageClient.endLoading();
        }
    }
}
