package listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

/**
 * Keeps the Facebook site inside the Facebook page's WebView (other schemes are not followed) and
 * injects the video script into every page that finishes loading and after every in-page
 * navigation of the site.
 */
public final class FacebookWebViewClient extends WebViewClient {
    private final FacebookFragment fragment;

    public FacebookWebViewClient(FacebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        String scheme = url.getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.isLoading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.isLoading = false;
        FacebookFragment.injectScript(fragment, view);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (!fragment.isLoading) {
            FacebookFragment.injectScript(fragment, view);
        }
    }
}
