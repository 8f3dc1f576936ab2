package ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient of the Instagram login page: once a page has fully loaded (progress 100) the
 * loading dialog of InsLoginActivity is dismissed, or the refresh indicator of InsLoginFragment
 * stops.
 */
public final class InsWebChromeClient extends WebChromeClient {
    public final InsWebViewClient pageClient;

    /**
     * owner is the InsLoginActivity or the InsLoginFragment that shows the page.
     */
    public InsWebChromeClient(Object owner) {
        this.pageClient = new InsWebViewClient(owner);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            this.pageClient.endLoading();
        }
    }
}
