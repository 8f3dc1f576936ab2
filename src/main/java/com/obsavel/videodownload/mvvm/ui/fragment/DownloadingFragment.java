/*
 * Shows in-progress download tasks in a vertical list, with DownloadingViewModel as the data
 * source and DownloadingAdapter drawing taskList. Each resume, and each switch from hidden to
 * shown, sets needsRefresh and asks the view model to reload; an EventBus delete-success event
 * also reloads. onViewCreated wires up the list and observes the task LiveData and
 * DownloadProgress.liveData with observers tied to the view lifecycle. It may also show an H5 game
 * dialog. EventBus registration happens in onCreateView and is undone in onDestroyView, so each
 * view holds one registration.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import config.GameConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;

import ca.CoroutineLauncher;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.DataObserver;
import m7.ObserverWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listeners.DownloadingItemClickListener;

import org.greenrobot.eventbus.ThreadMode;

import p6.ChooseCheckClickListener;

import dialogs.CancelClickListener;
import dialogs.LayoutDialog;

import kotlin.Lazy;

import progress.DownloadProgress;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * 下载Fragment
 */
public final class DownloadingFragment extends BaseStoragePermissionFragment {

    /**
     * True after onResume or when shown, false after onStop or when hidden.
     */
    public boolean isVisibleToUser;

    /**
     * Resolves DownloadingViewModel from this fragment's own ViewModelStore on the first getValue,
     * so the same instance survives view recreation while the fragment lives.
     */
    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this,
        Reflection.getOrCreateKotlinClass(DownloadingViewModel.class),
        new ViewModelStoreProvider(new FragmentProvider(this)), () -> getDefaultViewModelCreationExtras(), null);

    // 下载列表的数据
    public ArrayList<TaskEntity> taskList = new ArrayList<>();
    public DownloadingAdapter adapter;

    /**
     * Set to true just before every reload request made by onResume and onHiddenChanged.
     */
    public boolean needsRefresh;

    /**
     * Maps a view id to its found view; emptied by clearCache and onDestroyView so no view from a
     * destroyed layout is returned.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Registering here and unregistering in onDestroyView pairs one registration with each
        // view; EventBus throws on a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_downloading, container, false);
    }

    /**
     * Delivered on the main thread; any tag other than DOWNLOADING_DEL_SUCCESS is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getTag() == MyEvent.DOWNLOADING_DEL_SUCCESS) {
            getViewModel().getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is reloaded only when the fragment becomes shown, never when it is hidden.
        if (!hidden) {
            initSafely();
            needsRefresh = true;
            getViewModel().getData();
        }
        // Set after the reload request on both branches: hidden gives false, shown gives true.
        isVisibleToUser = !hidden;
    }


    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        initSafely();
        // Same steps as the shown branch of onHiddenChanged, so every resume reloads, not only the
        // first.
        needsRefresh = true;
        getViewModel().getData();

    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives taskList and the view model; a new adapter is built for every new
        // view.
        adapter = new DownloadingAdapter(taskList, getViewModel());
        // Item clicks go to DownloadingItemClickListener, which holds this fragment.
        adapter.itemClickListener = new DownloadingItemClickListener(this);
        // 加载布局
        if (getActivity() != null) {
            ((RecyclerView) getCachedView(R.id.rvDownloading)).setLayoutManager(
                    new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            ((RecyclerView) getCachedView(R.id.rvDownloading)).setAdapter(adapter);
        }

        // Stays false when the fragment has no arguments or the key is absent, since getBoolean
        // then returns false.
        boolean isShowH5Game = false;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            isShowH5Game = arguments.getBoolean("isShowH5Game");
        }
        String message = "=========下载中== 是否展示游戏弹窗：" + isShowH5Game + "  开关：" + GameConfig.switchStatus + "  链接：" + GameConfig.gameUrl;
        if (CoroutineLauncher.isDebug && message != null) {
            Thread.currentThread().getName();
        }
        // All three must hold: flag true, switchStatus exactly 1 and a non-empty URL; for example
        // switchStatus 0 or an empty gameUrl skips the dialog.
        if (isShowH5Game && GameConfig.switchStatus == 1 && GameConfig.gameUrl.length() > 0) {
            FragmentActivity ctx = getActivity();
            String hfivegameUrl = GameConfig.gameUrl;
            Intrinsics.checkNotNullParameter(hfivegameUrl, "hfivegameUrl");
            // Without an attached activity both the tracking event and the dialog are skipped.
            if (ctx != null) {
                EventTracker.get(ctx).track("H5游戏弹框展示", "H5游戏弹框展示");
                LayoutDialog gameDialog = new LayoutDialog(ctx, R.layout.dialog_h5_game);
                // Glide loads the play drawable into the dialog's play image; the close and play
                // images get their listeners next.
                com.bumptech.glide.Glide.with(ctx).asDrawable()
                        .load(Integer.valueOf(R.drawable.ic_game_play)).into(((ImageView) gameDialog.findViewById(R.id.imgPlayGame)));
                // 设置取消
                ((ImageView) gameDialog.findViewById(R.id.imgCloseGame)).setOnClickListener(new CancelClickListener(ctx, gameDialog, 2));
                // 设置选择
                ((ImageView) gameDialog.findViewById(R.id.imgPlayGame)).setOnClickListener(new ChooseCheckClickListener(ctx, hfivegameUrl, gameDialog, 4));
                // Outside touches do not dismiss; the dialog closes only through its own
                // listeners.
                gameDialog.setCanceledOnTouchOutside(false);
                gameDialog.show();
            }
        }


        // Both observers use the view lifecycle owner, so they stop when the view is destroyed and
        // a new view does not stack a second pair.
        getViewModel().downloadingTasksLiveData.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 7));

        DownloadProgress.liveData.observe(this.getViewLifecycleOwner(), new DataObserver(this, 9));
    }

    @Override
    public void clearCache() {
        this.viewCache.clear();
    }

    /**
     * Both the cache key and the looked-up id are R.id.rvDownloading. The first successful lookup
     * is stored; a null result (no view yet) is returned without caching, so a later call tries
     * again.
     */
    public final View getCachedView(int i) {
        LinkedHashMap viewCache = this.viewCache;
        Integer key = R.id.rvDownloading;
        View view = (View) viewCache.get(key);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(R.id.rvDownloading) : null;
            if (view == null) {
                return view;
            }
            viewCache.put(key, view);
        }
        return view;
    }


    /**
     * The first call creates or fetches the view model; later calls return that same instance.
     */
    public final DownloadingViewModel getViewModel() {
        return (DownloadingViewModel) this.viewModelDelegate.getValue();
    }

    public void onDestroyView() {
        // Unregistering here keeps the EventBus registration paired with the one made in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Clears cached views so the next view's lookups search the new layout.
        this.viewCache.clear();
    }

    /**
     * Supplies this fragment as the owner for ViewModelStoreProvider.
     */
    final class FragmentProvider extends Lambda implements Function0 {
        final Fragment owner;

        FragmentProvider(Fragment fragment) {
            super(0);
            this.owner = fragment;
        }

        public final Object invoke() {
            return this.owner;
        }
    }

    final class ViewModelStoreProvider extends Lambda implements Function0 {
        final Function0 producer;

        ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.producer = ownerProducer;
        }

        /**
         * Calls the owner producer, casts its result to ViewModelStoreOwner and returns that
         * owner's store; a null store fails the Intrinsics check with an exception.
         */
        public final Object invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }
}
