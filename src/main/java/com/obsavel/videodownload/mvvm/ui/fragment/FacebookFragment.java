/*
 * Hosts the mobile Facebook site in a WebView and exposes a JavaScript bridge named FBDownloader,
 * through which page scripts pass base64 video info back to the app. onActivityCreated runs after
 * the layout is inflated. It wires up the choose-story button, observes
 * FacebookViewModel.facebookUrlLiveData, configures the WebView, sets FacebookWebViewClient and
 * then loads homeUrl. injectScript evaluates JsScripts.INJECT_SCRIPT in the current page, and
 * JsBridge.processVideo moves each reported string to the UI thread through FacebookVideoAction.
 * Views are looked up once and kept in viewCache until the view is destroyed, and both view models
 * are scoped to this fragment.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import scripts.JsScripts;

import com.obsavel.maincomponent.pojo.FacebookUrlBean;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.FacebookViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;

import m7.ObserverWrapper;

import listeners.FacebookWebViewClient;

import actions.ChooseStoryClickListener;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FacebookFragment extends BaseStoragePermissionFragment {

    /**
     * Resolves FacebookViewModel from this fragment's own ViewModelStore on the first getValue.
     */
    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this,
        Reflection.getOrCreateKotlinClass(FacebookViewModel.class),
        new ViewModelStoreProvider2(
            new FragmentProvider2(this)),
        () -> getDefaultViewModelCreationExtras(), null);

    /**
     * Same pattern for DownloadDialogViewModel, with its own provider pair.
     */
    public final Lazy downloadDialogViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this,
        Reflection.getOrCreateKotlinClass(DownloadDialogViewModel.class),
        new ViewModelStoreProvider(
            new FragmentProvider(this)),
        () -> getDefaultViewModelCreationExtras(), null);

    public final String tag = "FacebookFragment";
    public boolean isLoading;

    /**
     * Dismissed in onDestroyView when set and the fragment still has an activity.
     */
    public Dialog progressDialog;

    public FacebookUrlBean urlBean;

    /**
     * First page loaded into the WebView at the end of onActivityCreated.
     */
    public final String homeUrl = "https://m.facebook.com/";

    // 重写 onCreateView 用于创建并返回 Fragment 的视图
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_facebook, viewGroup, false);
    }

    // 重写 onActivityCreated 用于配置 WebView
    public void onActivityCreated(Bundle bundle) {
        // Runs after onCreateView, so getCachedView can find the views; the listener, observer,
        // bridge, settings and client are all set before loadUrl, so the first page already has
        // them.
        super.onActivityCreated(bundle);

        // 设置点击事件
        ((LinearLayout) getCachedView(R.id.llHomeChooseStory)).setOnClickListener(new ChooseStoryClickListener(this, 13));
        ((FacebookViewModel) this.viewModelDelegate.getValue()).facebookUrlLiveData.observe(getViewLifecycleOwner(), new ObserverWrapper(this, 8));
        // 添加 JavaScript 接口
        ((WebView) getCachedView(R.id.webViewFacebookFragment)).addJavascriptInterface(new JsBridge(), "FBDownloader");

        // 设置 WebView
        WebSettings settings = ((WebView) getCachedView(R.id.webViewFacebookFragment)).getSettings();
        // Throws if the WebView returned no settings object.
        Intrinsics.checkExpressionValueIsNotNull(settings, "webViewFacebookFragment.settings");
        // Needed for both the bridge calls and the injected script.
        settings.setJavaScriptEnabled(true);
        // Turns on localStorage and sessionStorage for pages.
        settings.setDomStorageEnabled(true);
        // With wide viewport and overview mode together, the page is laid out at its declared
        // viewport width and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom is allowed while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Cached resources are used when present, even if expired; otherwise the network is used.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Lets the WebView load file URLs.
        settings.setAllowFileAccess(true);
        // Lets window.open run without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // Used only when a page declares no encoding of its own.
        settings.setDefaultTextEncodingName("utf-8");
        // Pages receive this desktop Chrome-on-Windows identity instead of the WebView's default
        // mobile one.
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.122 Safari/537.36");

        // 设置 WebViewClient
        ((WebView) getCachedView(R.id.webViewFacebookFragment)).setWebViewClient(new FacebookWebViewClient(this));
        // 加载 URL
        ((WebView) getCachedView(R.id.webViewFacebookFragment)).loadUrl(homeUrl);
    }

    /**
     * 清除缓存
     */
    @Override
    public void clearCache() {
        this.viewCache.clear();
    }

    /**
     * 重写 onDestroyView 用于清理 Fragment 的资源
     */
    public void onDestroyView() {
        // 清理 progressdialog
        if (progressDialog != null && getActivity() != null) {
            // Skipped when no dialog was created or the fragment is detached from its activity.
            progressDialog.dismiss();
        }
        super.onDestroyView();
        // Cleared after super so lookups on a new view search the new layout.
        viewCache.clear();
    }


    /**
     * 封装注入的 JavaScript 内容
     */
    public static final void injectScript(FacebookFragment fragment, WebView webView) {
        // A null WebView makes the call do nothing; the fragment argument is not read.
        if (webView != null) {
            StringBuilder sb = new StringBuilder();
            // The javascript: prefix makes loadUrl evaluate the script in the page already loaded
            // instead of navigating away.
            sb.append("javascript:");
            sb.append(JsScripts.INJECT_SCRIPT);
            webView.loadUrl(sb.toString());
        }
    }

    /**
     * JavaScript 接口类，用于在 WebView 中处理 JavaScript 调用。
     */
    public final class JsBridge {
        /**
         * Exposed to page scripts as FBDownloader.processVideo; WebView calls it on a background
         * thread, not the UI thread.
         */
        @JavascriptInterface
        public final void processVideo(String base64VideoInfoStr) {
            // A null string from the page throws here before any work.
            Intrinsics.checkNotNullParameter(base64VideoInfoStr, "base64VideoInfoStr");
            Activity activity = FacebookFragment.this.getActivity();

            // When the fragment is detached, the report is dropped.
            if (activity != null) {
                FacebookFragment fragment = FacebookFragment.this;
                // FacebookVideoAction runs on the UI thread with the raw base64 string and this
                // fragment.
                activity.runOnUiThread(new actions.FacebookVideoAction(base64VideoInfoStr, fragment, 12));
            }
        }
    }


    /**
     * Keyed by the given id; a found view is stored, while a missing view or missing layout
     * returns null without caching, so a later call tries again.
     */
    public final View getCachedView(int i) {
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(i) : null;
            if (view == null) {
                return view;
            }
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Declared after the methods that use it, but Java runs field initializers during
     * construction, before any of those methods can be called.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Supplies this fragment as the owner to ViewModelStoreProvider; FragmentProvider2 does the
     * same for ViewModelStoreProvider2.
     */
    private final class FragmentProvider extends Lambda implements Function0 {
        private final Fragment owner;

        FragmentProvider(Fragment owner) {
            super(0);
            this.owner = owner;
        }

        public final Object invoke() {
            return this.owner;
        }
    }

    private final class ViewModelStoreProvider extends Lambda implements Function0 {
        private final Function0 producer;

        ViewModelStoreProvider(Function0 producer) {
            super(0);
            this.producer = producer;
        }

        /**
         * Invokes the owner producer, casts the result to ViewModelStoreOwner and returns its
         * store; a null store fails the Intrinsics check.
         */
        public final Object invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Same as FragmentProvider, used by the FacebookViewModel delegate.
     */
    private final class FragmentProvider2 extends Lambda implements Function0 {
        private final Fragment owner;

        FragmentProvider2(Fragment owner) {
            super(0);
            this.owner = owner;
        }

        public final Object invoke() {
            return this.owner;
        }
    }

    private final class ViewModelStoreProvider2 extends Lambda implements Function0 {
        private final Function0 producer;

        ViewModelStoreProvider2(Function0 producer) {
            super(0);
            this.producer = producer;
        }

        public final Object invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }
}
