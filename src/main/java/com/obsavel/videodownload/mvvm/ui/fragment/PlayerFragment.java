/*
 * Shows the video list for one media type in a pull-to-refresh recycler view, as a list or a
 * two-column grid. newInstance stores the type in the arguments. onCreateView reads the sort and
 * layout settings and the type, starts a load, and registers for EventBus events. onViewCreated
 * builds the adapter and its click handlers and observes the view model's LiveData, which is how
 * loaded results reach the screen. Each MyEvent re-reads the settings and may reload, and
 * onDestroy unregisters. PlayerViewModel is held in this fragment's own store, so it is not shared
 * with the activity.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import m7.DataObserver;
import m7.ItemClickListener;
import m7.ObserverWrapper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import coroutine.ExceptionHandler;
import coroutine.FetchJob;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import listener.AdapterListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import prefs.AppContextHolder;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

import videoload.VideoLoadErrorCallback;
import videoload.VideoLoadFinishCallback;
import videoload.VideoLoadTask;

public final class PlayerFragment extends BaseAdFragment {
    public static final PlayerFragment.Companion Companion = new PlayerFragment.Companion();
    /**
     * Taken from the "mediaType" argument in onCreateView and left at 0 when there are no
     * arguments; every load is run for this type.
     */
    public int mediaType;
    public PlayerAdapter adapter;
    /**
     * The same list object is handed to PlayerAdapter, so the adapter and this fragment share the
     * items it holds.
     */
    public ArrayList items;
    public final ArrayList<VideoFileData> videoFiles;
    /**
     * The sort and layout settings are refreshed from preferences in onCreateView and on each
     * MyEvent before they are passed to loadVideos.
     */
    public int sortType;
    public boolean sortReverse;
    public int itemType;
    public boolean resumed;
    public final Lazy viewModelLazy;
    /**
     * Maps a view id to the View found for it; onDestroyView clears it so views from a destroyed
     * layout are not handed out again.
     */
    public LinkedHashMap viewCache;

    public final PlayerViewModel getViewModel() {
        return (PlayerViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Wraps the request in a VideoLoadTask and launches a FetchJob that carries it, together with
     * the error and finish callbacks. The ExceptionHandler sends uncaught exceptions from the
     * coroutine to the same error callback.
     */
    public final void loadVideos(boolean isRefresh, int sortType, boolean sortReverse, int itemType) {
        PlayerViewModel viewModel = this.getViewModel();
        Context context = this.getContext();
        int type = this.mediaType;
        Objects.requireNonNull(viewModel);
        // Without a context (the fragment is detached), nothing is launched and neither callback
        // runs.
        if (context != null) {
            VideoLoadTask task = new VideoLoadTask(isRefresh, viewModel, type, context, sortType, sortReverse, itemType, null);
            VideoLoadErrorCallback onError = new VideoLoadErrorCallback(viewModel);
            VideoLoadFinishCallback onFinish = new VideoLoadFinishCallback(viewModel);
            // The job runs in the view model's scope, so it is cancelled when the view model is
            // cleared, not when the view is destroyed.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), new ExceptionHandler(viewModel, onError), kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchJob(task, onError, onFinish, null));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Defaults when a key is missing: sort_type 0 and item_type 1.
        this.sortType = AppContextHolder.getInt(this.getContext(), "sort_type", 0);
        this.sortReverse = AppContextHolder.getBoolean(this.getContext(), "sort_reverse");
        this.itemType = AppContextHolder.getInt(this.getContext(), "item_type", 1);
        Bundle arguments = this.getArguments();
        // getInt returns 0 when the key is absent, so the value is null only when there is no
        // arguments bundle at all, and mediaType then keeps its field value.
        Integer mediaTypeArgument = arguments != null ? arguments.getInt("mediaType", 0) : null;
        if (mediaTypeArgument != null) {
            this.mediaType = mediaTypeArgument;
        }

        // The load starts before the view is inflated; its results are delivered later through the
        // LiveData observers set in onViewCreated.
        this.loadVideos(true, this.sortType, this.sortReverse, this.itemType);
        // Unregistered in onDestroy, so a recreated view finds the instance still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.layout_recycler_view_progress, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the preference reads and loadVideos run there.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(MyEvent myEvent) {
        Intrinsics.checkNotNullParameter(myEvent, "myEvent");
        // The sort and the view may have been changed on the main screen since the view was made.
        if (this.getContext() != null) {
            this.sortType = AppContextHolder.getInt(this.getContext(), "sort_type", 0);
            this.sortReverse = AppContextHolder.getBoolean(this.getContext(), "sort_reverse");
            this.itemType = AppContextHolder.getInt(this.getContext(), "item_type", 1);
        }
        // Both tags reload with the settings just read; any other tag only updates the cached
        // settings.
        switch(myEvent.getTag()) {
            case MyEvent.PERMISSION_SD_SUCCESS:
                this.loadVideos(true, this.sortType, this.sortReverse, this.itemType);
                break;
            case MyEvent.REFRESH_PLAYER:
                this.loadVideos(true, this.sortType, this.sortReverse, this.itemType);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout)this.findCachedView(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout)this.findCachedView(R.id.srlRefresh)).setOnRefreshListener(new listeners.PageLoadListener(this, 20));
        // The adapter is created here and not in the constructor, so each new view gets a fresh
        // adapter over the same items list.
        this.adapter = new PlayerAdapter(this.items, this.getViewModel());
        Context context = this.getContext();
        int savedItemType;
        // The layout choice comes straight from the "video_download_info" preferences; a missing
        // context or any exception while reading falls back to 1, which gives the grid.
        if (context != null) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("video_download_info", 0);
                Intrinsics.checkNotNull(preferences);
                savedItemType = preferences.getInt("item_type", 1);
            } catch (Exception exception) {
                String message = exception.toString();
                if (ca.CoroutineLauncher.isDebug && message != null) {
                    Thread.currentThread().getName();
                }
                savedItemType = 1;
            }
        } else {
            savedItemType = 1;
        }

        // 0 shows a list, anything else a two-column grid
        if (savedItemType == 0) {
            ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setLayoutManager(new LinearLayoutManager(this.getContext()));
        } else {
            ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setLayoutManager(new GridLayoutManager(this.getContext(), 2));
            // The span-size lookup is set only in grid mode, where it decides how many of the two
            // columns each item takes.
            BaseQuickAdapter gridAdapter = this.adapter;
            if (gridAdapter != null) {
                gridAdapter.setGridSpanSizeLookup(new AdapterListener(this, 1));
            }
        }

        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        // The share, more and view-more buttons are registered as child click views, and the
        // single child-click listener set below handles all three.
        BaseQuickAdapter quickAdapter = this.adapter;
        if (quickAdapter != null) {
            quickAdapter.setOnItemClickListener(new ItemClickListener(this, 4));
        }

        if (quickAdapter != null) {
            quickAdapter.addChildClickViewIds(R.id.llItemShare);
        }

        BaseQuickAdapter moreAdapter = this.adapter;
        if (moreAdapter != null) {
            moreAdapter.addChildClickViewIds(R.id.llItemMore);
        }

        BaseQuickAdapter viewMoreAdapter = this.adapter;
        if (viewMoreAdapter != null) {
            viewMoreAdapter.addChildClickViewIds(R.id.llItemPlayerViewMore);
        }

        BaseQuickAdapter childClickAdapter = this.adapter;
        if (childClickAdapter != null) {
            childClickAdapter.setOnItemChildClickListener(new AdapterListener(this, 2));
        }

        // Both observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and each new view registers them once.
        this.getViewModel().videoFiles.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 13));
        this.getViewModel().liveData.observe(this.getViewLifecycleOwner(), new DataObserver(this, 12));
    }

    /**
     * Looks an id up in viewCache first; on a miss it searches the root view and caches only a
     * view that was found. It returns null before the view exists or when the id is not in the
     * layout, and since misses are not cached, later calls search again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View)viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public PlayerFragment() {
        this.viewCache = new LinkedHashMap();
        PlayerFragmentOwnerProducer ownerProducer = new PlayerFragmentOwnerProducer(this);
        // The store comes from the fragment itself, and the null factory producer makes the
        // fragment's default factory build PlayerViewModel the first time getViewModel is called.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), new PlayerFragmentStoreProducer(ownerProducer), () -> getDefaultViewModelCreationExtras(), null);
        this.items = new ArrayList();
        this.videoFiles = new ArrayList<>();
        this.itemType = 1;
        this.resumed = true;
    }

    public static final class Companion {
        /**
         * Putting the type in the arguments bundle lets it survive a recreated fragment, because
         * the framework restores arguments.
         */
        public final Fragment newInstance(int mediaType) {
            Fragment fragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", mediaType);
            fragment.setArguments(bundle);
            return fragment;
        }

    }
}
