package m7;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;

import dialogs.DialogUtils;
import network.NetworkUtils;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * WebViewClient of FbLoginActivity: shows the current address, closes the loading dialog when a
 * page has finished, and spots a finished Facebook login. Once the site's cookie holds a logged-in
 * user ("c_user"), the session cookie is kept under https://m.facebook.com/ (where the app reads
 * it, NetworkUtils.isFacebookLoggedIn) and written to storage, and the login screen closes; the
 * browser page then reloads its Facebook page once when it is resumed.
 */
public final class FbWebViewClient extends WebViewClient {
    public static final String FACEBOOK_URL = "https://m.facebook.com/";
    public final FbLoginActivity activity;

    public FbWebViewClient(FbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        showUrl(url);
        DialogUtils.dismissDialog(activity, activity.loadingDialog);
        CookieManager cookieManager = CookieManager.getInstance();
        if (!NetworkUtils.isFacebookLoggedIn()) {
            // The login may end on another Facebook host (www., web.) whose cookies are not
            // shared with m.facebook.com: its session is copied over.
            String cookie = url != null ? cookieManager.getCookie(url) : null;
            if (cookie == null || !cookie.contains("c_user=")) {
                return;
            }
            cookieManager.setAcceptCookie(true);
            for (String item : cookie.split(";")) {
                cookieManager.setCookie(FACEBOOK_URL, item.trim());
            }
        }
        cookieManager.flush();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public final void showUrl(String url) {
        View view = activity.findCachedView(R.id.tvInsLoginUrl);
        if (view instanceof TextView && url != null) {
            ((TextView) view).setText(url);
        }
    }
}
