/*
 * Shows story tray items in a RecyclerView, backed by a HomeStoryViewModel kept in this fragment's
 * own ViewModelStore and built with the fragment's default factory. Each view creation reads the
 * saved sort type from shared preferences and asks the view model to load stories. A STORY_REFRESH
 * event reloads them with that sort type. The list, adapter and observers are set up in
 * onActivityCreated, and looked-up views are cached by id until the view is destroyed.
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
import com.obsavel.videodownload.mvvm.ui.adapter.HomeStoryAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.DataObserver;
import m7.ObserverWrapper;
import m7.StoryItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class HomeStoryFragment extends BaseAdFragment {
    public final Lazy viewModelLazy;
    public Dialog dialog;

    /**
     * Created once in the constructor and handed to each new HomeStoryAdapter, so it outlives view
     * recreation.
     */
    public ArrayList items;
    public HomeStoryAdapter adapter;

    public LinkedHashMap viewCache;

    public HomeStoryFragment() {
        items = new ArrayList();
        viewCache = new LinkedHashMap();
        // The owner producer returns this fragment, so the store below is the fragment's own.
        Function0 ownerProducer = new HomeStoryFragmentProvider(this);
        // A null factory producer makes createViewModelLazy use the fragment's default
        // ViewModelProvider factory.
        Function0 factoryProducer = null;
        Function0 storeProducer = new HomeStoryStoreProvider(ownerProducer);
        // Extras come from the fragment, matching the fragment-scoped store and factory.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeStoryViewModel.class), storeProducer, () -> getDefaultViewModelCreationExtras(), factoryProducer);
    }

    /**
     * Runs after onCreateView, so getView is set and the findCachedView calls below succeed;
     * loadStories has already been requested there.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SwipeRefreshLayout) this.findCachedView(R.id.srlRefresh)).setEnabled(false);
        // A fresh adapter for each new view, built over the same items list.
        adapter = new HomeStoryAdapter(items);
        ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).setAdapter(adapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setLayoutManager(new LinearLayoutManager(this.getContext()));
        int colorDivider = ContextCompat.getColor(this.requireContext(), R.color.color_DADADA);
        ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).addItemDecoration(new ColorDividerItemDecoration(colorDivider));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        BaseQuickAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.setOnItemClickListener(new StoryItemClickListener(this, 3));
        }

        // Observers are bound to the view lifecycle, so they end with the view and a recreated
        // view adds fresh ones without duplicates.
        getViewModel().trayList.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 12));
        getViewModel().liveData.observe(this.getViewLifecycleOwner(), new DataObserver(this, 11));
    }

    /**
     * Sort order from the last onCreateView; onEvent reloads with it.
     */
    public int sortType;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = this.getContext();
        if (context != null) {
            try {
                // Mode 0 is Context.MODE_PRIVATE; story_sort_type is the same key
                // FollowingFragment reads.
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

        // Called on every view creation, so the list reloads whenever the view is rebuilt.
        getViewModel().loadStories(this.getContext(), this.sortType);
        // Balanced by EventBus.getDefault().unregister(this) in onDestroy, so a recreated view
        // finds the instance still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    public static final int DEFAULT_INDEX = 0;

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(MyEvent myEvent) {
        Intrinsics.checkNotNullParameter(myEvent, "myEvent");
        // Other tags are ignored; ThreadMode.MAIN runs this on the main thread, where the view
        // model is called.
        if (myEvent.getTag() == MyEvent.STORY_REFRESH) {
            getViewModel().loadStories(this.getContext(), this.sortType);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds a view by id under the current root once and caches it; returns null, uncached, before
     * the view exists or when the id is absent, so later calls retry.
     */
    public final View findCachedView(int id) {
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            if (view == null) {
                return null;
            }

            this.viewCache.put(id, view);
        }

        return view;
    }

    public final HomeStoryViewModel getViewModel() {
        return (HomeStoryViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views point into the destroyed hierarchy; clearing forces fresh lookups in the
        // next one.
        this.viewCache.clear();
    }

}
