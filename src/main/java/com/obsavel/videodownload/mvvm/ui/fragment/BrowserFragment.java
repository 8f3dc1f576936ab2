/*
 * Runs an in-app browser in a WebView and turns pasted Instagram or Facebook links into downloads.
 * handlePastedUrl records the URL, shows a loading dialog and starts site-specific parsing,
 * handing the fragment and URL to callback objects. parseDownloadResult and showFacebookResult
 * take parsed results. They refill the shared mediaBean and flags, ask for storage permission and
 * then call startDownload, which picks download parameters from currentUrl and starts the
 * observing service. Dialog fields are shared across these steps and all dismissed in
 * onDestroyView. onActivityCreated must assign both web clients before configureWebView, or
 * configureWebView throws.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bumptech.glide.Glide;
import com.sysalor.ad.AdManager;
import com.sysalor.ad.adbase.IdleTaskExecutor;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.pojo.DlTasksData;
import com.obsavel.maincomponent.pojo.FacebookUrlBean;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import o7.BrowserWebChromeClient;
import o7.BrowserWebViewClient;
import o7.FbLoadCallback;
import o7.FbParseCallback;
import o7.InsAnalysisCallback;
import o7.PasteWatcher;
import o7.ReloadRunnable;

import org.greenrobot.eventbus.ThreadMode;

import p6.ChooseCheckClickListener;
import p6.CookieHelper;

import dialogs.DialogUtils;
import dialogs.LayoutDialog;

import t6.ActivityHelper;
import t6.ClipboardListener;
import t6.InsParser;

import kotlin.Lazy;
import kotlin.Unit;

import util.DownloadCallback;
import util.DownloadTaskManager;
import network.NetworkUtils;
import storage.StoragePermissionHelper;

import ads.PlayVideoAdTask;

import storage.StoragePaths;
import kotlin.collections.CollectionsKt;
import analytics.EventTracker;
import ca.CoroutineLauncher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class BrowserFragment extends BaseStoragePermissionFragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Maps a view id to the View found under getView(). findCachedView fills it, and clearCache
     * and onDestroyView empty it so views from a destroyed hierarchy are not returned.
     */
    public LinkedHashMap viewCache = new LinkedHashMap<>();

    public final String tag = "BrowserFragment";

    /**
     * Start page, loaded in onActivityCreated unless the "browserUrl" argument is non-blank.
     * onResume also checks it for "facebook" or "fb" before reloading.
     */
    public String browserUrl = "https://www.instagram.com/explore/";

    /**
     * Both view models are resolved on first getValue through this fragment's own ViewModelStore,
     * so they are scoped to the fragment rather than the activity.
     */
    public final Lazy downloadViewModel$delegate;

    public final Lazy dialogViewModel$delegate;

    /**
     * Each showLoadingDialog call receives the current value and its return replaces it. It is
     * dismissed when a result arrives and in onDestroyView.
     */
    public Dialog loadingDialog;

    /**
     * Holds the Instagram video-or-cover choice dialog. While it is showing, parseDownloadResult
     * suppresses its failure dialogs and toast.
     */
    public LayoutDialog chooseDialog;

    public final ArrayList<String> downloadUrls = new ArrayList<>();

    /**
     * The last pasted URL. startDownload chooses the download parameters from the site named in
     * it.
     */
    public String currentUrl = "";

    /**
     * One bean reused for every result: its media list is cleared and refilled, and caption and
     * label are overwritten, before it is passed as the only element to DownloadTaskManager.
     */
    public final DownloadMediaBean mediaBean = new DownloadMediaBean();

    /**
     * Set from words in a Facebook URL. Together with fbQuality it forms the
     * "<type>_with_<quality>_download_start" event, which is only sent when both are non-empty.
     */
    public String fbType = "";

    public String fbQuality = "";

    /**
     * True only after the audio row of the Facebook dialog is chosen. It makes startDownload
     * request "mp3", and parseDownloadResult resets it to false.
     */
    public boolean audioOnly;

    /**
     * Set on every handled paste and cleared as soon as parseDownloadResult receives a result.
     */
    public String lastPastedUrl;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Raised in onEvent just before the delayed ReloadRunnable is posted.
     */
    public boolean pendingRefresh;

    /**
     * onResume reloads browserUrl only while this is set, the URL is a Facebook one and the user
     * is logged in. It then clears the flag.
     */
    public boolean needsReload;

    /**
     * Holds the Instagram login dialog. It is also passed to showFacebookLoginDialog and dismissed
     * in onDestroyView.
     */
    public Dialog progressDialog;

    public Dialog fbLoginDialog;

    /** Listens on the application's clipboard while the view exists; removed in onDestroyView. */
    public ClipboardListener clipboardListener;

    /**
     * For Instagram URLs, values 1, 2 and 3 are forwarded as the second DownloadCallback argument.
     * Any other value gives null.
     */
    public int instagramType;

    /**
     * Assigned only by configureWebView, so it stays null when the layout has no browser WebView.
     */
    public WebView webView;

    /**
     * Created in onActivityCreated. configureWebView throws if it runs before these two are
     * assigned.
     */
    public BrowserWebViewClient webViewClient;

    public BrowserWebChromeClient webChromeClient;

    /**
     * Post data reused for Facebook downloads. PostUrlDownloadAction writes its post URL before
     * calling startDownload.
     */
    public DlTasksData dlTasksData = new DlTasksData();

    public BrowserFragment() {
        super();
        // The two providers yield this fragment's ViewModelStore when a view model is first
        // requested. Creation extras come from the fragment's defaults.
        this.downloadViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(DownloadViewModel.class),
            new DownloadStoreProvider(new OwnerFragmentProvider(this)),
            () -> getDefaultViewModelCreationExtras(), null
        );
        this.dialogViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(DownloadDialogViewModel.class),
            new DialogStoreProvider(new DialogOwnerFragmentProvider(this)),
            () -> getDefaultViewModelCreationExtras(), null
        );
    }

    /**
     * Static entry point that takes the fragment explicitly. It does nothing when the fragment is
     * detached, and only URLs containing "instagram", "facebook" or "fb" start parsing.
     */
    public static final void handlePastedUrl(BrowserFragment fragment, String url) {
        if (fragment.getActivity() != null) {
            // A null or blank URL only shows the empty-URL toast, and only while the activity is
            // neither finishing nor destroyed.
            if (url == null || StringsKt.isBlank(url)) {
                Activity _activity = fragment.getActivity();
                if (_activity != null && !_activity.isFinishing() && !_activity.isDestroyed()) {
                    Toast.makeText(_activity, R.string.str_url_empty, Toast.LENGTH_SHORT).show();
                }
            } else if (!CoroutineLauncher.isFinishingOrDestroyed(fragment.getActivity())) {
                // Both fields are recorded before parsing so startDownload and later callbacks see
                // this URL.
                fragment.currentUrl = url;
                fragment.lastPastedUrl = url;

                // The match is case-sensitive, so "INSTAGRAM" in upper case would not take this
                // branch.
                boolean isInstagram = StringsKt.contains(url, "instagram", false);

                // Reused for two purposes: the saved cookie string on the Instagram path and the
                // Facebook page type on the Facebook path. It stays "" for a Facebook URL without
                // "watch", "gaming" or "groups".
                String result = "";
                if (isInstagram) {
                    EventTracker.get(fragment.getActivity()).track("HOME_CLICK_INS_PASTE", "主页点击INS粘贴");
                    fragment.downloadUrls.clear();
                    FragmentActivity activity = fragment.getActivity();
                    Context activityContext = fragment.getActivity();
                    Resources resources;
                    String loadingText;
                    // loadingText is null when no context is available. The dialog is shown either
                    // way.
                    if (activityContext != null && (resources = activityContext.getResources()) != null) {
                        loadingText = resources.getString(R.string.str_loading);
                    } else {
                        loadingText = null;
                    }
                    fragment.loadingDialog = DialogUtils.showLoadingDialog(activity, loadingText, fragment.loadingDialog);
                    EventTracker.get(fragment.getActivity()).track("开始解析网址", "开始解析网址");

                    CookieManager cookieManager = CookieManager.getInstance();
                    Context context = fragment.getActivity();

                    // Reads saved Instagram cookies from preferences. Any exception leaves result
                    // as "".
                    try {
                        SharedPreferences prefs;
                        if (context != null) {
                            prefs = context.getSharedPreferences("video_download_info", 0);
                        } else {
                            prefs = null;
                        }
                        String saved = null;
                        if (prefs != null) saved = prefs.getString("current_user_ins_url_cookie", "");
                        if (saved != null) result = saved;
                    } catch (Exception e) {
                        String s = e.toString();
                        if (CoroutineLauncher.isDebug && s != null) {
                            Thread.currentThread().getName();
                        }
                    }

                    cookieManager.setAcceptCookie(true);
                    // Each ";"-separated piece is set as its own cookie on the Instagram origin.
                    // For example, "a=1; b=2" sets "a=1" and " b=2", and an empty string yields
                    // one empty piece.
                    for (String s : (List<String>) StringsKt.split(result, new String[]{";"}, false, 0)) {
                        cookieManager.setCookie("https://www.instagram.com/", s);
                    }
                    // Flushing persists the cookies before the analysis WebView loads the post.
                    cookieManager.flush();

                    FragmentActivity parseActivity = fragment.getActivity();
                    String cookieInfo = CookieHelper.getInsCookieInfo(fragment.getContext());
                    // The analysis WebView comes from findCachedView and can be null if the view
                    // is gone. InsAnalysisCallback receives the fragment and URL for the result.
                    InsParser.INSTANCE.parseInstagramUrl(parseActivity, url, cookieInfo, (WebView) fragment.findCachedView(R.id.webViewBrowserFragmentAnalysis), new InsAnalysisCallback(fragment, url));
                } else if (StringsKt.contains(url, "facebook", false) || StringsKt.contains(url, "fb", false)) {
                    EventTracker.get(fragment.getActivity()).track("HOME_CLICK_INS_PASTE", "主页点击facebook粘贴");

                    // Checks run in order, so a URL containing both "watch" and "groups" is typed
                    // "feedvideo".
                    if (StringsKt.contains(url, "watch", false)) {
                        result = "feedvideo";
                    } else if (StringsKt.contains(url, "gaming", false)) {
                        result = "game";
                    } else if (StringsKt.contains(url, "groups", false)) {
                        result = "group";
                    }
                    fragment.fbType = result;
                    Resources rez = fragment.getResources();
                    fragment.loadingDialog = DialogUtils.showLoadingDialog(fragment.getActivity(), rez.getString(R.string.str_loading), fragment.loadingDialog);
                    // When logged in, parsing starts with FbParseCallback. Otherwise the login
                    // dialog is shown instead and kept in fbLoginDialog so onDestroyView can
                    // dismiss it.
                    if (NetworkUtils.isFacebookLoggedIn()) {
                        EventTracker.get(fragment.getActivity()).track("HOME_START_PARSING_URL", "开始解析网址");
                        InsParser.parseFacebookUrl(fragment.getContext(), url, new FbParseCallback(fragment, url, 0));
                    } else {
                        fragment.fbLoginDialog = DialogUtils.showFacebookLoginDialog(fragment.getContext(), new FbLoadCallback(fragment), fragment.progressDialog);
                    }
                }
            }
        }
    }

    /**
     * The loading dialog is dismissed first on every outcome. A live stream only toasts, a result
     * with a URL opens the download dialog, and a failure shows a toast when logged in or a login
     * dialog otherwise.
     */
    public final void showFacebookResult(final FacebookUrlBean urlBean, final String postUrl) {
        DialogUtils.dismissDialog(getContext(), loadingDialog);
        String liveText = null;
        Context context = null;
        // A live-streaming result returns after an optional toast, so no download dialog appears.
        if (urlBean != null && urlBean.is_live_streaming()) {
            Context activity = getActivity();
            if (activity != null) {
                Resources resources = activity.getResources();
                if (resources != null) {
                    liveText = resources.getString(R.string.str_video_live_dash);
                }
            }
            if (liveText != null && !TextUtils.isEmpty(liveText)) {
                Toast.makeText(VideoDownApplication.instance, liveText, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (urlBean != null && urlBean.isHasUrl()) {
            try {
                // The dialog receives the source URL and the bean. Its listener fills this
                // fragment's shared state before asking for permission.
                DialogUtils.showFacebookDownloadDialog(getContext(), (DownloadDialogViewModel) dialogViewModel$delegate.getValue(), urlBean.getSrc(), urlBean, new DialogUtils.FacebookDownloadListener() {
                    @Override
                    public final void onDownload(View view, String path) {
                        if (!TextUtils.isEmpty(path)) {
                            String label = "";
                            String quality;
                            // The tapped row decides the mode. Only the audio row sets audioOnly,
                            // and any unknown id leaves quality "".
                            switch (view.getId()) {
                                case R.id.rlDialogFacebookDownloadAudio:
                                    audioOnly = true;
                                    quality = "voice";
                                    break;
                                case R.id.rlDialogFacebookDownloadHd:
                                    audioOnly = false;
                                    quality = "HD";
                                    break;
                                case R.id.rlDialogFacebookDownloadSd:
                                    audioOnly = false;
                                    quality = "SD";
                                    break;
                                default:
                                    audioOnly = false;
                                    quality = "";
                                    break;
                            }
                            fbQuality = quality;
                            if (path != null) {
                                if (fbType.length() > 0 && fbQuality.length() > 0) {
                                    EventTracker.get(getContext()).track(fbType + "_with_" + fbQuality + "_download_start", "");
                                }
                                // A single-entry list holding the chosen path. It is handed to
                                // PostUrlDownloadAction for startDownload.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(path);
                                VideoFileData data = new WrapVideoFileData();
                                data.path = path;
                                // Cleared before adding, so the bean holds only this one file and
                                // nothing from the previous result.
                                mediaBean.getMediaBeanList().clear();
                                ((ArrayList) mediaBean.getMediaBeanList()).add(data);
                                mediaBean.setCaptionText(urlBean.getContentText());
                                CharSequence captionText = mediaBean.getCaptionText();
                                if (captionText != null && captionText.length() != 0) {
                                    // Collect the hashtags of the caption as the label
                                    String text = TextUtils.concat(mediaBean.getCaptionText(), " ").toString();
                                    Matcher matcher = Pattern.compile("#.*? ").matcher(text);
                                    while (matcher.find()) {
                                        label = new StringBuilder().append(label).append(matcher.group()).toString();
                                    }
                                    mediaBean.setLabel(label);
                                }
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    // The download starts only through PostUrlDownloadAction,
                                    // after the storage permission request.
                                    StoragePermissionHelper.requestPermission(activity, "write_storage", new PostUrlDownloadAction(postUrl, BrowserFragment.this, list));
                                }
                            }
                        }
                        String logText = "-------------download:" + path;
                        if (CoroutineLauncher.isDebug && logText != null) {
                            Thread.currentThread().getName();
                        }
                    }

                    @Override
                    public final void onWatch(String path) {
                        // Builds a one-item video list for the player without downloading
                        // anything.
                        VideoFileData data = new WrapVideoFileData();
                        data.path = path;
                        data.type = "video";
                        ArrayList list = new ArrayList<>();
                        list.add(data);
                        VideoPhotoActivity.launchFromList(getActivity(), list, 1);
                        String logText = "-------------watch:" + path;
                        if (CoroutineLauncher.isDebug && logText != null) {
                            Thread.currentThread().getName();
                        }
                        EventTracker.get(getActivity()).track("HOME_FACEBOOK_CLICK_WATCH", "url界面点击观看");
                    }
                });
                EventTracker.get(getActivity()).track("FACEBOOK_DOWNlOAD_SHOW", "url下载弹窗展示");
            } catch (Exception e) {
                String s = e.toString();
                if (CoroutineLauncher.isDebug && s != null) {
                    Thread.currentThread().getName();
                }
            }
        } else if (NetworkUtils.isFacebookLoggedIn()) {
            EventTracker.get(getActivity()).track("LOADING_FAIL_FB", "FB获取链接失败");
            Context baseContext = getContext();
            if (baseContext != null) {
                // An application context is never an Activity here, so canShow is true whenever a
                // context exists.
                context = baseContext.getApplicationContext();
            }
            boolean canShow;
            if (context != null) {
                if (context instanceof Activity) {
                    Activity contextActivity = (Activity) context;
                    canShow = !(contextActivity.isFinishing() || contextActivity.isDestroyed());
                } else {
                    canShow = true;
                }
            } else {
                canShow = false;
            }
            if (canShow) {
                Toast.makeText(context, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Not logged in: confirming the login dialog opens FbLoginActivity when the fragment
            // is still attached.
            fbLoginDialog = DialogUtils.showFacebookLoginDialog(getContext(), new DialogUtils.ActionCallback() {
                @Override
                public final void onConfirm() {
                    FragmentActivity activity = BrowserFragment.this.getActivity();
                    if (activity != null) {
                        BrowserFragment.this.startActivity(new Intent(activity, FbLoginActivity.class));
                    }
                }
            }, progressDialog);
        }
    }

    /**
     * A null WebView leaves the webView field and all settings unchanged.
     */
    public final void configureWebView(WebView webView) {
        if (webView != null) {
            this.webView = webView;

            WebSettings settings = webView.getSettings();

            // Script and DOM storage are enabled so script-driven pages run. LOAD_NO_CACHE sends
            // every load to the network.
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // The lateinit-style check throws if onActivityCreated has not yet created the
            // clients.
            BrowserWebViewClient client = this.webViewClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webViewClient");
                throw null;
            }
            webView.setWebViewClient(client);
            BrowserWebChromeClient chromeClient = this.webChromeClient;
            if (chromeClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
                throw null;
            }
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * The loading dialog is dismissed before any check, so it closes even when the activity is
     * finishing and the method does nothing else.
     */
    public final void parseDownloadResult(final String postUrl, final DlTasksData post, final ArrayList<String> urls) {
        DialogUtils.dismissDialog(getActivity(), loadingDialog);

        if (getActivity() != null) {
            Activity activity = getActivity();
            if (!(activity != null && activity.isFinishing())) {
                if (CoroutineLauncher.isDebug) {
                    Thread.currentThread().getName();
                }
                ActivityHelper.onAnalyseFinished(getActivity());
                String failText = null;
                Context context = null;
                // Clearing the pasted URL marks the paste as handled, whether it succeeded or
                // failed.
                lastPastedUrl = null;
                if (CoroutineLauncher.isDebug) {
                    Thread.currentThread().getName();
                }

                // Success needs a post URL, post data and at least one media URL. Anything else
                // falls to the failure branches.
                if (postUrl != null && post != null && urls != null && !urls.isEmpty()) {
                    // An Instagram video with a thumbnail opens the video-or-cover choice dialog
                    // instead of downloading. ChooseCheckClickListener receives urls and post.
                    if (StringsKt.contains(postUrl, "instagram", false) && urls.size() > 0 && post.isVideo()
                            && post.getThumbUrl().length() > 0) {
                        Dialog dialog = DialogUtils.showChooseDialog(getActivity(), new ChooseCheckClickListener(this, urls, post, 3));
                        chooseDialog = (LayoutDialog) dialog;
                        if (dialog != null) {
                            Glide.with(this).load(post.getThumbUrl())
                                    .into((ImageView) dialog.findViewById(R.id.ivChooseCover));
                            // Sizes are looked up for the first media URL and for the thumbnail,
                            // and written into the dialog's two size views.
                            DownloadViewModel viewModel = (DownloadViewModel) downloadViewModel$delegate.getValue();
                            String url = urls.get(0);
                            RobotoRegularTextView tvSize = (RobotoRegularTextView) dialog.findViewById(R.id.tvChooseVideoSize);
                            viewModel.getSizeByUrl(url, tvSize);
                            DownloadViewModel viewModel2 = (DownloadViewModel) downloadViewModel$delegate.getValue();
                            String thumbUrl = post.getThumbUrl();
                            RobotoRegularTextView tvSize2 = (RobotoRegularTextView) dialog.findViewById(R.id.tvChooseCoverSize);
                            viewModel2.getSizeByUrl(thumbUrl, tvSize2);
                        }
                        return;
                    }

                    // The bean is rebuilt with one entry per URL, in the order received.
                    mediaBean.getMediaBeanList().clear();
                    for (String data : urls) {
                        VideoFileData newData = new WrapVideoFileData();
                        newData.path = data;
                        ((ArrayList) mediaBean.getMediaBeanList()).add(newData);
                    }

                    mediaBean.setCaptionText(post.getCaption());
                    mediaBean.setLabel(post.getLabString());
                    if (getActivity() != null) {
                        // Reset so an earlier Facebook audio choice does not turn this download
                        // into mp3.
                        audioOnly = false;
                        FragmentActivity _activity2 = getActivity();
                        if (_activity2 != null) {
                            final class RetryDownloadAction extends Lambda implements Function0 {
                                @Override
                                public final Object invoke() {
                                    BrowserFragment.this.startDownload(urls, post);
                                    return Unit.INSTANCE;
                                }

                                RetryDownloadAction() {
                                    super(0);
                                }
                            }
                            // startDownload(urls, post) runs once storage permission has been
                            // handled.
                            StoragePermissionHelper.requestPermission(_activity2, "write_storage", new RetryDownloadAction());
                        }
                    }
                } else if (postUrl != null && !StringsKt.isBlank(postUrl)
                        && StringsKt.contains(postUrl, "instagram", false)) {
                    // Every third failed Instagram parse asks the user to log in
                    if (++UrlDownloadFragment.retryCount % 3 == 0) {
                        // Returning here also skips the "analyse no" toast below, as does the
                        // check on the showing choice dialog.
                        if (getActivity() == null) return;
                        Dialog dialog = chooseDialog;
                        if (dialog != null && dialog.isShowing()) return;

                        progressDialog = DialogUtils.showInsLoginDialog(getActivity(), new DialogUtils.ActionCallback() {
                            @Override
                            public final void onConfirm() {
                                Context activity = BrowserFragment.this.getActivity();
                                if (activity != null) {
                                    try {
                                        // The flag is stored before the login screen opens. A
                                        // failure writing it is swallowed, and login still starts.
                                        SharedPreferences sharedPreferences = activity.getSharedPreferences("video_download_info", 0);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putBoolean("is_choose_story", true);
                                        editor.apply();
                                    } catch (Exception e) {
                                        String s = e.toString();
                                        if (CoroutineLauncher.isDebug && s != null) {
                                            Thread.currentThread().getName();
                                        }
                                    }
                                }
                                InsLoginActivity.Companion.start(BrowserFragment.this.getActivity(), 2);
                            }
                        }, progressDialog);
                    } else {
                        if (getActivity() == null) return;
                        Dialog dialog = chooseDialog;
                        if (dialog != null && dialog.isShowing()) return;

                        EventTracker.get(getActivity()).track("下载失败重试弹窗展示", "下载失败重试弹窗展示");
                        FragmentActivity dialogActivity = getActivity();
                        Context resourceContext = getActivity();
                        if (resourceContext != null) {
                            Resources resources = resourceContext.getResources();
                            if (resources != null) {
                                failText = resources.getString(R.string.home_fail_dialog);
                            }
                        }
                        DialogUtils.showRetryDialog(dialogActivity, failText, new DialogUtils.ActionCallback() {
                            @Override
                            public final void onConfirm() {
                                EventTracker.get(BrowserFragment.this.getActivity()).track("下载失败重试弹窗选是", "下载失败重试弹窗选是");
                                // Retry re-runs the full paste flow with the same post URL.
                                BrowserFragment.handlePastedUrl(BrowserFragment.this, postUrl);
                            }
                        });
                    }

                    Activity _activity = getActivity();
                    if (_activity != null && !_activity.isFinishing() && !_activity.isDestroyed()) {
                        Toast.makeText(_activity, R.string.str_analyse_no, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-Instagram failures, or a null post URL, are tracked by site and then end
                    // in a generic failure toast.
                    if (postUrl != null && StringsKt.contains(postUrl, "instagram", false)) {
                        EventTracker.get(getActivity()).track("LOADING_FAIL_INS", "INS获取链接失败");
                    } else if (postUrl != null && StringsKt.contains(postUrl, "tiktok", false)) {
                        EventTracker.get(getActivity()).track("LOADING_FAIL_TIKTOK", "TIKTOK获取链接失败");
                    }

                    Context _activity = getActivity();
                    if (_activity != null) {
                        context = _activity.getApplicationContext();
                    }

                    boolean canShow = true;
                    if (context != null) {
                        if (context instanceof Activity) {
                            Activity contextActivity = (Activity) context;
                            if (contextActivity.isFinishing() || contextActivity.isDestroyed()) {
                                canShow = false;
                            }
                        }
                    } else {
                        canShow = false;
                    }

                    if (canShow) {
                        Toast.makeText(context, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The media entries come from mediaBean. urls is only checked for emptiness in the audio case,
     * and post is passed only on the non-audio path.
     */
    public final void startDownload(List<String> urls, DlTasksData post) {
        initSafely();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CoroutineLauncher.hideKeyboard(activity);
            boolean showAd = true;

            // Audio mode uses parameter 9 with "mp3" and no post data.
            if (audioOnly && !urls.isEmpty()) {
                DownloadTaskManager.download(CollectionsKt.arrayListOf(new DownloadMediaBean[]{mediaBean}), StoragePaths.getDownloadDir(), new DownloadCallback(9, null), "mp3", null);
            } else {
                DownloadCallback downloadParams;
                // Sites are checked in this order, so a URL containing both "instagram" and "fb"
                // uses 8. For example, with instagramType 2 an Instagram URL gives
                // DownloadCallback(8, 2), and with 0 it gives (8, null).
                if (currentUrl != null && StringsKt.contains(currentUrl, "instagram", false)) {
                    downloadParams = instagramType != 1 ?
                            (instagramType != 2 ?
                                    (instagramType != 3 ? new DownloadCallback(8, null) : new DownloadCallback(8, Integer.valueOf(3))) :
                            new DownloadCallback(8, Integer.valueOf(2))) :
                    new DownloadCallback(8, Integer.valueOf(1));
                } else if (currentUrl != null && (StringsKt.contains(currentUrl, "facebook", false)
                        || StringsKt.contains(currentUrl, "fb", false))) {
                    downloadParams = new DownloadCallback(9, null);
                } else if (currentUrl != null && StringsKt.contains(currentUrl, "tiktok", false)) {
                    downloadParams = new DownloadCallback(11, null);
                } else if (currentUrl != null && StringsKt.contains(currentUrl, "twitter", false)) {
                    downloadParams = new DownloadCallback(10, null);
                } else {
                    downloadParams = new DownloadCallback(1, null);
                }
                DownloadTaskManager.download(CollectionsKt.arrayListOf(new DownloadMediaBean[]{mediaBean}), StoragePaths.getDownloadDir(), downloadParams, null, post);
            }

            Intent intent = new Intent(activity, DownloadObserveService.class);
            // Below API 34 the service starts as a foreground service. From 34 on, a plain
            // startService is used.
            if (Build.VERSION.SDK_INT < 34) {
                ContextCompat.startForegroundService(activity, intent);
            } else {
                activity.startService(intent);
            }

            // When the interstitial is configured and the activity is alive, an ad task is queued
            // for idle time and DownloadInfoActivity is not opened here. Otherwise it opens
            // directly.
            if (activity.isFinishing() || !AdManager.Companion.getInstance().isConfigured("playvideo_interstitials_ad")) {
                showAd = false;
            } else {
                IdleTaskExecutor.INSTANCE.executeWhenIdle(new PlayVideoAdTask());
            }
            if (!showAd) {
                DownloadInfoActivity.launcher.start(activity);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        BaseBundle arguments = getArguments();
        String url;
        if (arguments != null) {
            url = arguments.getString("browserUrl");
        } else {
            url = null;
        }
        // A non-blank "browserUrl" argument replaces the default start page.
        if (url != null && !StringsKt.isBlank(url)) browserUrl = url;

        Context context = VideoDownApplication.instance;
        PasteWatcher watcher = new PasteWatcher(this);
        // The listener is added to the application-wide clipboard, so onDestroyView must remove it
        // to stop callbacks after the view is gone.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboardListener = new ClipboardListener(clipboard, watcher);
            clipboard.addPrimaryClipChangedListener(clipboardListener);
        }

        // 初始化WebView
        webViewClient = new BrowserWebViewClient(this);
        webChromeClient = new BrowserWebChromeClient(this);

        // Runs after the view exists, since findCachedView searches getView(). If the WebView is
        // missing, nothing is loaded.
        configureWebView((WebView) findCachedView(R.id.webViewBrowserFragment));

        WebView webView = this.webView;
        if (webView != null) {
            webView.loadUrl(browserUrl);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens once per created view and pairs with the unregister in
        // onDestroyView. EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The listener added in onActivityCreated; a new view adds a new one.
        ClipboardManager clipboard = (ClipboardManager) VideoDownApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboardListener != null) {
            clipboard.removePrimaryClipChangedListener(clipboardListener);
        }
        // All four dialogs are dismissed so none outlives the view that opened them.
        DialogUtils.dismissDialog(getActivity(), loadingDialog);
        DialogUtils.dismissDialog(getActivity(), chooseDialog);
        DialogUtils.dismissDialog(getActivity(), progressDialog);
        DialogUtils.dismissDialog(getActivity(), fbLoginDialog);
        super.onDestroyView();
        // Cleared after super so later lookups search the next view hierarchy.
        viewCache.clear();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(MyEvent myEvent) {
        // Only the clipboard-shield event is handled. It schedules ReloadRunnable on the main
        // thread one second later.
        if (myEvent.getTag() == MyEvent.SHIELD_CLIP_BOARD) {
            this.pendingRefresh = true;
            this.mainHandler.postDelayed(new ReloadRunnable(this, 0), 1000L);
        }
    }

    @Override
    public final void onPause() {
        // Forwards the pause to the WebView when one is configured.
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }

        if (needsReload) {
            boolean isFacebook;
            if (browserUrl != null) {
                if (StringsKt.contains(browserUrl, "facebook", false)) isFacebook = true;
                else isFacebook = StringsKt.contains(browserUrl, "fb", false);
            } else { isFacebook = false; }

            if (isFacebook && NetworkUtils.isFacebookLoggedIn()) {
                needsReload = false;
                WebView reloadView = this.webView;
                if (reloadView != null) {
                    reloadView.loadUrl(browserUrl);
                }
            }
        }

        super.onResume();
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    /**
     * A found view is cached and returned. When there is no root view or the id is absent, null is
     * returned and nothing is cached, so callers must handle null.
     */
    public final View findCachedView(int id) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }
}
