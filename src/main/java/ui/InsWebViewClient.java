package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;

import org.greenrobot.eventbus.EventBus;

import account.LoginCookieStore;
import dialogs.DialogUtils;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The WebViewClient of the Instagram login page, in InsLoginActivity or in the embedded
 * InsLoginFragment. It shows the current address, ends the loading indicator when a page is
 * finished, and spots a finished login: when the instagram.com cookie holds a session
 * (sessionid and ds_user_id) that is not the one already kept, the session is kept
 * (LoginCookieStore.saveLogin) and MyEvent 10021 (LOGIN_REFRESH) is posted, which makes the main
 * screen show the Instagram home. The activity then closes itself.
 */
public final class InsWebViewClient extends WebViewClient {
    public static final String INSTAGRAM_URL = "https://www.instagram.com/";
    public final InsLoginActivity activity;
    public final InsLoginFragment fragment;

    /**
     * owner is the InsLoginActivity or the InsLoginFragment that shows the page.
     */
    public InsWebViewClient(Object owner) {
        this.activity = owner instanceof InsLoginActivity ? (InsLoginActivity) owner : null;
        this.fragment = owner instanceof InsLoginFragment ? (InsLoginFragment) owner : null;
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
        endLoading();
        Context context = this.activity != null ? this.activity : this.fragment.getContext();
        if (context == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        if (!LoginCookieStore.isLoggedIn(cookie)) {
            cookie = cookieManager.getCookie(INSTAGRAM_URL);
        }
        if (!LoginCookieStore.isLoggedIn(cookie) || cookie.equals(LoginCookieStore.getCookie(context))) {
            return;
        }
        LoginCookieStore.saveLogin(context, cookie, cookieManager.getCookie(INSTAGRAM_URL));
        if (this.activity != null) {
            EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, this.activity.extras));
            this.activity.closeLoginPage();
        } else {
            EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, null));
        }
    }

    public final void showUrl(String url) {
        View view = this.activity != null ? this.activity.findCachedView(R.id.tvInsLoginUrl) : this.fragment.findCachedView(R.id.tvInsLoginUrl);
        if (view instanceof TextView && url != null) {
            ((TextView) view).setText(url);
        }
    }

    /**
     * Dismisses the activity's loading dialog, or stops the fragment's pull-to-refresh indicator.
     */
    public final void endLoading() {
        if (this.activity != null) {
            DialogUtils.dismissDialog(this.activity, this.activity.progressDialog);
        } else {
            View view = this.fragment.findCachedView(R.id.srlInsLogin);
            if (view instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) view).setRefreshing(false);
            }
        }
    }
}
