/*
 * Shows a user's story content as two lists: a horizontal top row over trayItems, and a
 * three-column staggered grid over mediaItems with load-more paging and a batch-download mode.
 * onCreate reads the User from the "user" argument. onCreateView asks a UserDetailViewModel scoped
 * to this fragment for that user's story data. onViewCreated builds both adapters and observes
 * liveData, storyData and reelsData. Chosen media are kept in selectedMedia, and the grid
 * adapter's selectMode flag is the batch-mode switch. Views are reached through a cache that
 * onDestroyView empties.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryAdapter;
import com.obsavel.videodownload.mvvm.ui.adapter.UserTrayEdgeAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import m7.ItemClickListener;
import m7.ObserverWrapper;
import m7.StoryItemClickListener;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import observers.UserStoryObserver;

import click.ViewClickAction;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserStoryFragment extends BaseAdFragment {
    public static final Companion Companion = new Companion();
    /**
     * The grid adapter, null until onViewCreated; isBatchMode reports false until then.
     */
    public UserStoryAdapter adapter;
    public Dialog dialog;
    /**
     * Grid contents; isAllSelected compares the selection size with this list's size.
     */
    public ArrayList mediaItems;
    /**
     * Media chosen for batch download. It may be null, and each use here checks for that.
     */
    public HashSet<DownloadMediaBean> selectedMedia;
    /**
     * Adapter for the horizontal top row, built in onViewCreated over trayItems.
     */
    public UserTrayEdgeAdapter trayAdapter;
    public ArrayList trayItems;
    /**
     * Taken from the "user" argument in onCreate; while it is null no story data is requested.
     */
    public User user;
    public LinkedHashMap viewCache;
    public final Lazy viewModel;

    public UserStoryFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        UserStoryFragmentOwnerProducer ownerProducer = new UserStoryFragmentOwnerProducer(this);
        // As in the IGTV fragment, the owner is this fragment itself, so the view model lives in
        // this fragment's store and is built lazily on first getViewModel.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserDetailViewModel.class), new UserStoryFragmentStoreProducer(ownerProducer), () -> getDefaultViewModelCreationExtras(), null);
        this.mediaItems = new ArrayList<>();
        this.trayItems = new ArrayList<>();
    }

    /**
     * True only for a non-empty selection whose size equals the media count. With 4 media, 4
     * chosen gives true and 3 gives false. An empty grid with nothing chosen gives false. Only
     * counts are compared.
     */
    public final boolean isAllSelected() {
        HashSet<DownloadMediaBean> hashSet = this.selectedMedia;
        if (hashSet != null && hashSet.size() != 0) {
            HashSet<DownloadMediaBean> hashSet2 = this.selectedMedia;
            if (hashSet2 != null && hashSet2.size() == this.mediaItems.size()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isBatchMode() {
        UserStoryAdapter userStoryAdapter = this.adapter;
        return userStoryAdapter != null && userStoryAdapter.selectMode;
    }

    /**
     * Sets the flag and clears any selection, so each switch starts from nothing chosen. The batch
     * bar is made VISIBLE when enabling and GONE when disabling, and no count text is written
     * here. The full refresh rebinds every row under the new flag, and the view must exist because
     * the cached bar is dereferenced.
     */
    public final void setBatchMode(boolean enabled) {
        UserStoryAdapter userStoryAdapter = this.adapter;
        if (userStoryAdapter != null) {
            userStoryAdapter.selectMode = enabled;
        }
        HashSet<DownloadMediaBean> hashSet = this.selectedMedia;
        if (hashSet != null) {
            hashSet.clear();
        }
        if (enabled) {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(0);
        } else {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(8);
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // Runs before onCreateView, so user is known by the time the story request is made. A
        // missing bundle and a missing entry both give null.
        User user;
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments == null || (user = (User) arguments.getParcelable("user")) == null) {
            user = null;
        }
        this.user = user;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Runs on each view creation, passing the current context and the user's pk. It is skipped
        // when there is no user.
        if (this.user != null) {
            UserDetailViewModel viewModel = getViewModel();
            Context context = getContext();
            User user = this.user;
            Intrinsics.checkNotNull(user);
            viewModel.getUserStoryInfo(context, user.getPk(), true);
        }
        return layoutInflater.inflate(R.layout.fragment_user_tray, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The top row must be set up before its click listener is attached, since the listener is
        // set on trayAdapter. It uses a horizontal LinearLayoutManager (orientation 0) that is not
        // reversed.
        this.trayAdapter = new UserTrayEdgeAdapter(this.trayItems);
        ((RecyclerView) findCachedView(R.id.rvRecyclerViewTop)).setAdapter(this.trayAdapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerViewTop)).setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        ((RecyclerView) findCachedView(R.id.rvRecyclerViewTop)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerViewTop)).setHasFixedSize(true);
        UserTrayEdgeAdapter userTrayEdgeAdapter = this.trayAdapter;
        if (userTrayEdgeAdapter != null) {
            userTrayEdgeAdapter.setOnItemClickListener(new StoryItemClickListener(this, 5));
        }
        // The grid adapter is built over mediaItems, and its click listener is attached before the
        // load-more setup.
        this.adapter = new UserStoryAdapter(this.mediaItems);
        UserStoryAdapter userStoryAdapter = this.adapter;
        if (userStoryAdapter != null) {
            userStoryAdapter.setOnItemClickListener(new ItemClickListener(this, 8));
        }
        UserStoryAdapter userStoryAdapter2 = this.adapter;
        // This variable starts null, so the auto-load step is skipped when either the adapter or
        // its module is missing.
        BaseLoadMoreModule loadMoreModule = null;
        BaseLoadMoreModule loadMoreModule2 = userStoryAdapter2 != null ? userStoryAdapter2.getLoadMoreModule() : null;
        if (loadMoreModule2 != null) {
            loadMoreModule2.setEnableLoadMore(true);
        }
        UserStoryAdapter userStoryAdapter3 = this.adapter;
        BaseLoadMoreModule loadMoreModule3 = userStoryAdapter3 != null ? userStoryAdapter3.getLoadMoreModule() : null;
        if (loadMoreModule3 != null) {
            loadMoreModule3.setEnableLoadMoreEndClick(true);
        }
        UserStoryAdapter userStoryAdapter4 = this.adapter;
        if (userStoryAdapter4 != null) {
            loadMoreModule = userStoryAdapter4.getLoadMoreModule();
        }
        if (loadMoreModule != null) {
            loadMoreModule.setAutoLoadMore(true);
        }
        UserStoryAdapter userStoryAdapter5 = this.adapter;
        if (userStoryAdapter5 != null) {
            BaseLoadMoreModule loadMoreModule4 = userStoryAdapter5.getLoadMoreModule();
            if (loadMoreModule4 != null) {
                loadMoreModule4.setOnLoadMoreListener(new listeners.PageEventListener(this, 26));
            }
        }
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setOnClickListener(new ViewClickAction(this, 14));
        // Observers follow the view lifecycle, so they are dropped with the view and registered
        // again in the next onViewCreated.
        getViewModel().liveData.observe(getViewLifecycleOwner(), new UserStoryObserver(this, 0));
        getViewModel().storyData.observe(getViewLifecycleOwner(), new ObserverWrapper(this, 16));
        getViewModel().reelsData.observe(getViewLifecycleOwner(), new UserStoryObserver(this, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Views from the destroyed hierarchy are dropped so that lookups after recreation find the
        // new ones.
        this.viewCache.clear();
    }

    // Looks up a view by id, caching it until the view is destroyed
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        // A miss caused by a missing view or an unknown id returns null and is not cached.
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    linkedHashMap.put(Integer.valueOf(i), view);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return view;
    }

    public final UserDetailViewModel getViewModel() {
        // Created or fetched from this fragment's store on the first call; later calls reuse that
        // instance.
        return (UserDetailViewModel) this.viewModel.getValue();
    }

    public static final class Companion {
    }
}
