/*
 * Lists a user's IGTV media in a three-column grid that loads more pages as it scrolls, and
 * supports a batch-download mode with a running count of chosen items. onCreate reads the User
 * from the "user" argument. onCreateView asks a UserDetailViewModel scoped to this fragment for
 * that user's data, using the user's pk and the cursor. onViewCreated builds the adapter over
 * items and observes liveData, igtvData and mediaData. Selection state is kept in selectedKeys and
 * shown on tvBatchContent, and the adapter's selectMode flag is the batch-mode switch. Views are
 * reached through a cache that onDestroyView empties.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.widget.RobotoMediumTextView;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.UserIGTVAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

import click.ViewClickAction;

import m7.ItemClickListener;
import m7.ObserverWrapper;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import observers.UserIGTVObserver;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserIGTVFragment extends BaseAdFragment {
    public static final Companion Companion = new Companion();
    /**
     * Created in onViewCreated and null before it, so isBatchMode reports false and setBatchMode
     * leaves the flag untouched until the view exists.
     */
    public UserIGTVAdapter adapter;
    /**
     * Paging position passed to getUserIGTVInfo; it starts empty, so the first request is made
     * with an empty cursor.
     */
    public String cursor;
    public Dialog dialog;
    /**
     * Items given to the adapter; isAllSelected compares the selection size with this list's size.
     */
    public ArrayList items;
    /**
     * Keys chosen in batch mode. It stays null until the first addSelectedItem call, and because
     * it is a set, adding the same key twice counts once.
     */
    public HashSet<String> selectedKeys;
    /**
     * Taken from the "user" argument in onCreate; while it is null no data is requested.
     */
    public User user;
    /**
     * Map behind findCachedView, keyed by view id and holding views of the current view hierarchy
     * only.
     */
    public LinkedHashMap viewCache;
    public final Lazy viewModel;

    public UserIGTVFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        UserIGTVFragmentOwnerProducer ownerProducer = new UserIGTVFragmentOwnerProducer(this);
        // The owner producer returns this fragment and the store producer takes that owner's
        // ViewModelStore, so the view model is tied to this fragment rather than its activity. The
        // null factory argument selects the default factory, and the lambda supplies the
        // fragment's default creation extras. Nothing is created until getViewModel is first
        // called.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserDetailViewModel.class), new UserIGTVFragmentStoreProducer(ownerProducer), () -> getDefaultViewModelCreationExtras(), null);
        this.items = new ArrayList<>();
        this.cursor = "";
    }

    /**
     * Creates the set on first use, adds the key, then rewrites the label. For example, adding
     * "a", then "b", then "a" again leaves two keys, so the count is 2. The label is skipped when
     * there is no context, and otherwise the view must exist because the cached text view is
     * dereferenced.
     */
    public final void addSelectedItem(String key) {
        if (this.selectedKeys == null) {
            this.selectedKeys = new HashSet<>();
        }
        HashSet<String> hashSet = this.selectedKeys;
        if (hashSet != null) {
            hashSet.add(key);
        }
        // Show the number of selected items on the batch download button
        Context context = getContext();
        if (context != null) {
            RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.tvBatchContent);
            String string = context.getResources().getString(R.string.str_download);
            Intrinsics.checkNotNullExpressionValue(string, "it.resources.getString(R.string.str_download)");
            Object[] objArr = new Object[1];
            HashSet<String> hashSet2 = this.selectedKeys;
            // The count falls back to 0 when the set is null.
            objArr[0] = String.valueOf(hashSet2 != null ? hashSet2.size() : 0);
            String format = String.format(string, Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            robotoMediumTextView.setText(format);
        }
    }

    /**
     * True only when at least one key is chosen and the number of keys equals the number of items.
     * With 3 items, 3 keys gives true and 2 gives false. An empty list with no keys gives false
     * because of the non-empty check. Only counts are compared, not which keys match which items.
     */
    public final boolean isAllSelected() {
        HashSet<String> hashSet = this.selectedKeys;
        if (hashSet != null && hashSet.size() != 0) {
            HashSet<String> hashSet2 = this.selectedKeys;
            if (hashSet2 != null && hashSet2.size() == this.items.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Batch mode is the adapter's selectMode flag.
     */
    public final boolean isBatchMode() {
        UserIGTVAdapter userIGTVAdapter = this.adapter;
        return userIGTVAdapter != null && userIGTVAdapter.selectMode;
    }

    /**
     * Does nothing if addSelectedItem never ran, since only that method creates the set. Otherwise
     * it removes the key (an absent key is ignored by HashSet) and rewrites the label with the new
     * size, e.g. 2 keys become 1.
     */
    public final void removeSelectedItem(String key) {
        HashSet<String> hashSet = this.selectedKeys;
        if (hashSet != null) {
            hashSet.remove(key);
            Context context = getContext();
            if (context != null) {
                RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.tvBatchContent);
                String string = context.getResources().getString(R.string.str_download);
                Intrinsics.checkNotNullExpressionValue(string, "it.resources.getString(R.string.str_download)");
                Object[] objArr = new Object[1];
                HashSet<String> hashSet2 = this.selectedKeys;
                objArr[0] = String.valueOf(hashSet2 != null ? hashSet2.size() : 0);
                String format = String.format(string, Arrays.copyOf(objArr, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                robotoMediumTextView.setText(format);
            }
        }
    }

    /**
     * Switching in either direction clears the selection, so the count always restarts at 0.
     * Enabling makes the batch bar VISIBLE and writes that count. Disabling sets the bar GONE so
     * it takes no layout space. The full adapter refresh rebinds every row under the new flag. The
     * view must exist, because the cached bar is dereferenced.
     */
    public final void setBatchMode(boolean enabled) {
        UserIGTVAdapter userIGTVAdapter = this.adapter;
        if (userIGTVAdapter != null) {
            userIGTVAdapter.selectMode = enabled;
        }
        HashSet<String> hashSet = this.selectedKeys;
        if (hashSet != null) {
            hashSet.clear();
        }
        if (enabled) {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(0);
            Context context = getContext();
            if (context != null) {
                RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.tvBatchContent);
                String string = context.getResources().getString(R.string.str_download);
                Intrinsics.checkNotNullExpressionValue(string, "it.resources.getString(R.string.str_download)");
                Object[] objArr = new Object[1];
                HashSet<String> hashSet2 = this.selectedKeys;
                objArr[0] = String.valueOf(hashSet2 != null ? hashSet2.size() : 0);
                String format = String.format(string, Arrays.copyOf(objArr, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                robotoMediumTextView.setText(format);
            }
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
        // Runs before onCreateView, so user is set before the first request. A missing bundle and
        // a missing "user" entry both leave it null.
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
        // Runs on each view creation, so the request repeats with whatever cursor holds then. With
        // no user, nothing is requested and the grid stays empty.
        if (this.user != null) {
            UserDetailViewModel viewModel = getViewModel();
            User user = this.user;
            Intrinsics.checkNotNull(user);
            viewModel.getUserIGTVInfo(user.getPk(), this.cursor, true);
        }
        return layoutInflater.inflate(R.layout.fragment_user_dynamic, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        BaseLoadMoreModule loadMoreModule;
        BaseLoadMoreModule loadMoreModule2;
        BaseLoadMoreModule loadMoreModule3;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setEnabled(false);
        // The adapter is created here over the items list, so it exists only once the view does.
        UserIGTVAdapter userIGTVAdapter = new UserIGTVAdapter(this.items);
        this.adapter = userIGTVAdapter;
        // The load-more module is set up in four null-guarded steps: enable paging, allow a click
        // on the end view, load automatically, then register the page listener.
        BaseLoadMoreModule loadMoreModule6 = userIGTVAdapter.getLoadMoreModule();
        if (loadMoreModule6 != null) {
            loadMoreModule6.setEnableLoadMore(true);
        }
        UserIGTVAdapter userIGTVAdapter2 = this.adapter;
        if (userIGTVAdapter2 != null) {
            loadMoreModule = userIGTVAdapter2.getLoadMoreModule();
        } else {
            loadMoreModule = null;
        }
        if (loadMoreModule != null) {
            loadMoreModule.setEnableLoadMoreEndClick(true);
        }
        UserIGTVAdapter userIGTVAdapter3 = this.adapter;
        if (userIGTVAdapter3 != null) {
            loadMoreModule2 = userIGTVAdapter3.getLoadMoreModule();
        } else {
            loadMoreModule2 = null;
        }
        if (loadMoreModule2 != null) {
            loadMoreModule2.setAutoLoadMore(true);
        }
        UserIGTVAdapter userIGTVAdapter4 = this.adapter;
        if (userIGTVAdapter4 != null) {
            loadMoreModule3 = userIGTVAdapter4.getLoadMoreModule();
        } else {
            loadMoreModule3 = null;
        }
        if (loadMoreModule3 != null) {
            loadMoreModule3.setOnLoadMoreListener(new listeners.PageEventListener(this, 25));
        }
        UserIGTVAdapter userIGTVAdapter5 = this.adapter;
        if (userIGTVAdapter5 != null) {
            userIGTVAdapter5.setOnItemClickListener(new ItemClickListener(this, 7));
        }
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setOnClickListener(new ViewClickAction(this, 12));
        // Observers are bound to the view lifecycle. They are removed when the view is destroyed
        // and registered again in the next onViewCreated, so they do not pile up.
        getViewModel().liveData.observe(getViewLifecycleOwner(), new UserIGTVObserver(this, 0));
        getViewModel().igtvData.observe(getViewLifecycleOwner(), new ObserverWrapper(this, 15));
        getViewModel().mediaData.observe(getViewLifecycleOwner(), new UserIGTVObserver(this, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing them makes findCachedView look
        // up fresh views after the view is recreated.
        this.viewCache.clear();
    }

    // Looks up a view by id, caching it until the view is destroyed
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        // A miss returns null without caching, both when no view exists and when the id is not
        // found, so a later call can still succeed.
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

    /**
     * The first call creates or fetches the view model from this fragment's store; later calls
     * return the same instance.
     */
    public final UserDetailViewModel getViewModel() {
        return (UserDetailViewModel) this.viewModel.getValue();
    }

    public static final class Companion {
    }
}
