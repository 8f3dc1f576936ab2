/*
 * Shows the Instagram login page in an embedded WebView and resets the cookie store before each
 * load. onViewCreated configures the WebView, attaches the two clients (each built with this
 * fragment) and hooks the click and refresh listeners. Both onViewCreated and onHiddenChanged then
 * run the same sequence: read the cookie string for the fixed facebook mobile address, clear every
 * cookie, write that string back, show the login address in the label and load it. All view access
 * goes through findCachedView, so this code only works while the fragment has a view.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import analytics.EventTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;


import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;

import click.ViewClickAction;

import ui.InsCookieConfig;
import ui.InsWebChromeClient;
import ui.InsWebViewClient;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InsLoginFragment extends BaseAdFragment {
    public static final int defaultIndex = 0;
    /**
     * Maps a boxed view id to the View found under the fragment root. findCachedView fills it
     * lazily, and onDestroyView empties it so that views from a destroyed hierarchy are never
     * returned.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible again, for example after
        // MainContainerFragment shows it. Each return to this page clears the cookies again and
        // restarts the login page from the beginning.
        if (!hidden) {
            CookieManager instance = CookieManager.getInstance();
            // The cookie string is read before removeAllCookies, because after clearing it would
            // be gone. It is the only cookie string this code writes back after the reset.
            String cookie = instance.getCookie("https://m.facebook.com/");
            instance.removeAllCookies(InsCookieConfig.callback);
            boolean hasCookie = false;
            // A null cookie, or one for which StringsKt.isBlank is true, counts as absent, and nothing is
            // written back.
            if (!(cookie == null || StringsKt.isBlank(cookie))) {
                hasCookie = true;
            }
            if (hasCookie) {
                // put the saved facebook cookies back after clearing the store
                instance.setAcceptCookie(true);
                // Each element of the list from StringsKt.split is set separately, because setCookie takes
                // a single cookie per call.
                for (String str : (List<String>) StringsKt.split(cookie, new String[]{";"}, false, 0)) {
                    // For a stored string "a=1; b=2" the split gives "a=1" and " b=2". Each is set
                    // under the same address, and the leading space of the second is passed
                    // unchanged.
                    instance.setCookie("https://m.facebook.com/", str);
                }
                // flush writes the re-added cookies to persistent storage.
                instance.flush();
            }
            // The same event is logged at the end of onViewCreated, so the first display and every
            // later re-show are each counted.
            EventTracker.get(getActivity()).track("LOGIN_WEB_SHOW", "登录页面展示");
            ((RobotoRegularTextView) findCachedView(R.id.tvInsLoginUrl)).setText("https://www.instagram.com/accounts/login/");
            ((WebView) findCachedView(R.id.webView)).loadUrl("https://www.instagram.com/accounts/login/");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The settings are applied before the clients are attached and before loadUrl, so the
        // first page load already uses them.
        WebView webView = (WebView) findCachedView(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The login page is always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        webView2.setWebViewClient(new InsWebViewClient(this));
        webView2.setWebChromeClient(new InsWebChromeClient(this));
        // Same reset as in onHiddenChanged.
        CookieManager instance = CookieManager.getInstance();
        String cookie = instance.getCookie("https://m.facebook.com/");
        instance.removeAllCookies(InsCookieConfig.callback);
        boolean hasCookie = false;
        if (!(cookie == null || StringsKt.isBlank(cookie))) {
            hasCookie = true;
        }
        if (hasCookie) {
            instance.setAcceptCookie(true);
            for (String str : (List<String>) StringsKt.split(cookie, new String[]{";"}, false, 0)) {
                instance.setCookie("https://m.facebook.com/", str);
            }
            instance.flush();
        }
        ((RobotoRegularTextView) findCachedView(R.id.tvInsLoginUrl)).setText("https://www.instagram.com/accounts/login/");
        ((WebView) findCachedView(R.id.webView)).loadUrl("https://www.instagram.com/accounts/login/");
        EventTracker.get(getActivity()).track("LOGIN_WEB_SHOW", "登录页面展示");
        ((LinearLayout) findCachedView(R.id.llHomeChooseStory)).setOnClickListener(new ViewClickAction(this, 10));
        ((SwipeRefreshLayout) findCachedView(R.id.srlInsLogin)).setOnRefreshListener(new listeners.PageLoadListener(this, 19));
    }

    /**
     * Returns the cached view for this id, or looks it up under getView() and caches it. It
     * returns null, without caching, when the fragment has no view yet or the id is not in the
     * layout. Callers cast and use the result directly, so they must only run while the view
     * exists.
     */
    public final View findCachedView(int id) {
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null) {
                View findViewById = root.findViewById(id);
                if (findViewById != null) {
                    this.viewCache.put(Integer.valueOf(id), findViewById);
                    return findViewById;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ins_login, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed because the next onCreateView inflates new views,
        // and cached entries would still point into the old hierarchy.
        this.viewCache.clear();
    }
}
