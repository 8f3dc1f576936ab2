/*
 * Shows account search results in a vertical list. The fragment shares a SearchViewModel scoped to
 * its host activity and builds an adapter over its own items list. It configures the recycler view
 * with a linear layout, default item animations and a colored divider, then observes the view
 * model's accounts data for as long as the view exists. Views are found through a small cache. The
 * cache is cleared when the view is destroyed, so a recreated view hierarchy is looked up afresh.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.AccountAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.ItemClickListener;
import m7.ObserverWrapper;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class AccountFragment extends BaseAdFragment {

    /**
     * Both the store provider and the factory provider use requireActivity, so every fragment in
     * the same activity receives the same SearchViewModel; creation waits until getValue is first
     * called.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class), new ViewModelStoreProvider(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new ViewModelFactoryProvider(this));
    /**
     * Kept on the fragment instance, so it outlives view recreation while the adapter is rebuilt
     * around it.
     */
    public ArrayList items = new ArrayList<>();
    public AccountAdapter adapter;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Maps a view id to the found view; it must be emptied when the view is destroyed, or it would
     * hand back views from a dead hierarchy.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is created on every onViewCreated, wrapping the same items list.
        adapter = new AccountAdapter(items);
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).setAdapter(adapter);
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        int color = ContextCompat.getColor(requireContext(), R.color.color_DADADA);
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).addItemDecoration(new ColorDividerItemDecoration(color));
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        if (adapter != null) {
            adapter.setOnItemClickListener(new ItemClickListener(this, 1));
        }
        SearchViewModel searchViewModel = (SearchViewModel) viewModel.getValue();
        // Observing with the view lifecycle owner ends the subscription when the view is
        // destroyed, so recreating the view does not stack duplicate observers.
        searchViewModel.accountsData.observe(getViewLifecycleOwner(), new ObserverWrapper(this, 5));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that references to the old hierarchy are dropped once the view is
        // torn down.
        viewCache.clear();
    }

    // Only the recycler view is ever looked up, so it is always the cached key.
    public final View getCachedView(int i) {
        Integer key = R.id.rvRecyclerView;
        // On a cache miss with no view (before onCreateView returns or after destruction), view
        // stays null and null is returned.
        View view = (View) viewCache.get(key);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(R.id.rvRecyclerView);
                if (view != null) {
                    viewCache.put(key, view);
                } else {
                    return null;
                }
            }
        }
        return view;
    }
}
