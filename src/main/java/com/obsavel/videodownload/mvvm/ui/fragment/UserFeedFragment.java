/*
 * Shows a user's media feed in a three-column staggered grid with paged loading and a batch-select
 * mode. onCreate reads the User from the arguments. onCreateView asks UserDetailViewModel for the
 * first page at the current cursor, and onViewCreated sets up the adapter, load-more paging and
 * the batch download bar, then observes liveData and feedData. Batch mode lives in the adapter's
 * selectMode flag, and selectedMedia holds the chosen items. Every view lookup goes through
 * findCachedView, whose cache is cleared when the view is destroyed.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import m7.DataObserver;
import m7.ItemClickListener;
import m7.ObserverWrapper;

import click.ViewClickAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.UserFeedAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserFeedFragment extends BaseAdFragment {
    public static final UserFeedFragment.Companion Companion = new UserFeedFragment.Companion();
    public UserFeedAdapter adapter;
    public ArrayList items;
    /**
     * Starts as an empty string and is passed to getUserFeedInfo as the position to load from.
     */
    public String cursor;
    /**
     * Every read checks for null first.
     */
    public HashSet<DownloadMediaBean> selectedMedia;
    /**
     * Null when the "user" argument is missing, in which case onCreateView requests no feed.
     */
    public User user;
    public Dialog dialog;
    public LinkedHashMap viewCache;
    public final Lazy viewModelLazy;

    public final UserDetailViewModel getViewModel() {
        return (UserDetailViewModel)this.viewModelLazy.getValue();
    }

    /**
     * False when the selection is null or empty; otherwise true only when the counts match. For
     * example, 5 of 5 items selected gives true and 4 of 5 gives false, and an empty feed with
     * nothing selected gives false, not true.
     */
    public final boolean isAllSelected() {
        return this.selectedMedia == null || this.selectedMedia.size() == 0 ? false : this.selectedMedia != null && this.selectedMedia.size() == this.items.size();
    }

    /**
     * Reads the flag from the adapter, so it is false until onViewCreated has created one.
     */
    public final boolean isBatchMode() {
        UserFeedAdapter feedAdapter = this.adapter;
        return feedAdapter != null && feedAdapter.selectMode;
    }

    /**
     * Sets the adapter flag and clears the selection whether entering or leaving the mode. It then
     * shows (0, VISIBLE) or hides (8, GONE) the batch bar and calls notifyDataSetChanged so every
     * cell rebinds for the new mode. It must be called while the view exists, because the bar is
     * found through findCachedView.
     */
    public final void setBatchMode(boolean flag) {
        UserFeedAdapter feedAdapter = this.adapter;
        if (feedAdapter != null) {
            feedAdapter.selectMode = flag;
        }

        HashSet<DownloadMediaBean> selected = this.selectedMedia;
        if (selected != null) {
            selected.clear();
        }

        if (flag) {
            ((RelativeLayout)this.findCachedView(R.id.rlBatchDownload)).setVisibility(0);
        } else {
            ((RelativeLayout)this.findCachedView(R.id.rlBatchDownload)).setVisibility(8);
        }

        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Runs before onCreateView, so the user is already known when the first feed request is
        // made.
        this.user = arguments != null ? (User)arguments.getParcelable("user") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The request is made before the view is inflated; results arrive through the feedData
        // observer registered in onViewCreated.
        if (this.user != null) {
            UserDetailViewModel viewModel = this.getViewModel();
            User currentUser = this.user;
            Intrinsics.checkNotNull(currentUser);
            viewModel.getUserFeedInfo(currentUser.getPk(), this.cursor, true);
        }

        return inflater.inflate(R.layout.fragment_user_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout)this.findCachedView(R.id.srlRefresh)).setEnabled(false);
        this.adapter = new UserFeedAdapter(this.items);
        // Load-more is configured before the adapter is attached to the recycler view, and the
        // listener set below fetches further pages.
        BaseLoadMoreModule loadMoreModule = this.adapter.getLoadMoreModule();
        if (loadMoreModule != null) {
            loadMoreModule.setEnableLoadMore(true);
        }

        BaseQuickAdapter quickAdapter = this.adapter;
        loadMoreModule = quickAdapter != null ? quickAdapter.getLoadMoreModule() : null;
        if (loadMoreModule != null) {
            loadMoreModule.setEnableLoadMoreEndClick(true);
        }

        if (quickAdapter != null) {
            loadMoreModule = quickAdapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setAutoLoadMore(true);
            }
        }

        if (quickAdapter != null) {
            loadMoreModule = quickAdapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setOnLoadMoreListener(new listeners.PageEventListener(this, 24));
            }
        }

        BaseQuickAdapter clickAdapter = this.adapter;
        if (clickAdapter != null) {
            clickAdapter.setOnItemClickListener(new ItemClickListener(this, 6));
        }

        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        ((RelativeLayout)this.findCachedView(R.id.rlBatchDownload)).setOnClickListener(new ViewClickAction(this, 11));
        // Both observers follow the view lifecycle, so a recreated view registers them once and a
        // destroyed one stops receiving.
        this.getViewModel().liveData.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 14));
        this.getViewModel().feedData.observe(this.getViewLifecycleOwner(), new DataObserver(this, 14));
    }

    /**
     * Checks viewCache first; on a miss it searches the root view and caches only a view that was
     * found. It returns null before the view exists or for an id not in the layout, and misses are
     * retried on the next call.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    public UserFeedFragment() {
        this.viewCache = new LinkedHashMap();
        UserFeedFragmentOwnerProducer ownerProducer = new UserFeedFragmentOwnerProducer(this);
        // The store is the fragment's own, so UserDetailViewModel lives as long as this fragment;
        // the null factory producer means the fragment's default factory builds it.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserDetailViewModel.class), new UserFeedFragmentStoreProducer(ownerProducer), () -> getDefaultViewModelCreationExtras(), null);
        this.items = new ArrayList();
        this.cursor = "";
    }

    public static final class Companion {
    }
}
