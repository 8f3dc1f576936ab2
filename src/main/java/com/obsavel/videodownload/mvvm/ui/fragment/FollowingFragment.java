/*
 * Shows followers in a RecyclerView, backed by a FollowingViewModel taken from the host activity's
 * ViewModelStore, so HomeFragment gets the same instance. Each view creation reads the saved sort
 * type from shared preferences and asks the view model to load followers. A STORY_REFRESH event
 * from EventBus reloads them with that same sort type. onViewCreated wires the adapter over the
 * items list and observes two LiveData fields of the view model. Looked-up views are cached by id
 * until the view is destroyed.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.CoroutineLauncher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.FollowingAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.DataObserver;
import m7.ItemClickListener;
import m7.ObserverWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FollowingFragment extends BaseAdFragment {
    /**
     * Resolved on the first getViewModel call through the store, extras and factory producers
     * given in the constructor.
     */
    public final Lazy viewModelLazy;

    public Dialog dialog;
    public FollowingAdapter adapter;

    /**
     * Created once in the constructor and passed to each new FollowingAdapter, so it outlives view
     * recreation.
     */
    public ArrayList items;

    /**
     * Maps a view id to its found View; entries belong to the current view hierarchy only.
     */
    public LinkedHashMap viewCache;


    public FollowingFragment() {
        items = new ArrayList();
        viewCache = new LinkedHashMap();
        FollowingFactoryProvider factoryProducer = new FollowingFactoryProvider(this);
        FollowingStoreProvider storeProducer = new FollowingStoreProvider(this);
        // Creation extras also come from the activity, matching the activity-scoped store and
        // factory.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowingViewModel.class), storeProducer, () -> requireActivity().getDefaultViewModelCreationExtras(), factoryProducer);
    }

    /**
     * Sort order from the last onCreateView; onEvent reuses it for refreshes.
     */
    public int sortType;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = this.getContext();
        if (context != null) {
            try {
                // Mode 0 is Context.MODE_PRIVATE, and story_sort_type is the same key
                // HomeStoryFragment reads, so both lists follow one stored setting.
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                Intrinsics.checkNotNull(sharedPreferences);
                // A missing key yields DEFAULT_INDEX, so with nothing saved sortType is 0.
                sortType = sharedPreferences.getInt("story_sort_type", DEFAULT_INDEX);
            } catch (Exception e) {
                String message = e.toString();
                if (CoroutineLauncher.isDebug && message != null) {
                    Thread.currentThread().getName();
                }
                // Falls back to the default sort type
                sortType = 0;
            }
        } else {
            sortType = 0;
        }

        // Runs on every view creation, so rebuilding this page reloads followers; false and
        // sortType pass straight to the view model.
        this.getViewModel().getFollowers(this.getContext(), false, this.sortType);
        // Balanced by EventBus.getDefault().unregister(this) in onDestroy, not in onDestroyView, so
        // a recreated view finds the instance still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    public static final int DEFAULT_INDEX = 0;

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(MyEvent myEvent) {
        Intrinsics.checkNotNullParameter(myEvent, "myEvent");
        // Only STORY_REFRESH triggers a reload and other tags are ignored; ThreadMode.MAIN
        // delivers this call on the main thread.
        if (myEvent.getTag() == MyEvent.STORY_REFRESH) {
            this.getViewModel().getFollowers(this.getContext(), false, this.sortType);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) this.findCachedView(R.id.srlRefresh)).setEnabled(false);
        // A fresh adapter for each new view, built over the same items list.
        this.adapter = new FollowingAdapter(this.items);
        ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rvRecyclerView);
        int color = ContextCompat.getColor(this.requireContext(), R.color.color_DADADA);
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(color));
        ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        BaseQuickAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.setOnItemClickListener(new ItemClickListener(this, 3));
        }

        // Both observers are bound to the view lifecycle, so they stop with the view and a
        // recreated view registers fresh ones without duplicates.
        this.getViewModel().followersLiveData.observe(this.getViewLifecycleOwner(), new DataObserver(this, 10));
        this.getViewModel().liveData.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 10));
    }

    /**
     * Looks up the view with this id under the current root once and caches hits. Returns null
     * before the view exists or when the id is absent; misses are not cached, so a later call
     * retries.
     */
    public final View findCachedView(int id) {
        View cacheView = (View) this.viewCache.get(id);
        if (cacheView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            cacheView = rootView.findViewById(id);
            if (cacheView == null) {
                return null;
            }

            this.viewCache.put(id, cacheView);
        }

        return cacheView;
    }


    public final FollowingViewModel getViewModel() {
        return (FollowingViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so findCachedView looks them up again in the next
        // one.
        this.viewCache.clear();
    }


}
