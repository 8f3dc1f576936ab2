/*
 * Shows the tags from SearchViewModel in a vertical recycler list with color dividers. The view
 * model's store, factory and creation extras all come from the host activity, so the same
 * SearchViewModel is shared with the activity. onViewCreated builds the adapter and item click
 * handling and observes tagsData with the view lifecycle, so the list updates while the view
 * exists. A view cache holds the recycler view until onDestroyView clears it.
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

import m7.DataObserver;
import m7.StoryItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.TagsAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class TagsFragment extends BaseAdFragment {
    public static final int defaultValue;
    public TagsAdapter adapter;
    /**
     * The same list object is passed to TagsAdapter, so both work on one list.
     */
    public ArrayList items;
    /**
     * Resolved on first use in onViewCreated; from then on it is the activity's instance.
     */
    public final Lazy viewModelLazy;
    public LinkedHashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The adapter is rebuilt for each new view, over the same items list.
        this.adapter = new TagsAdapter(this.items);
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        // onViewCreated runs while the fragment is attached, so requireContext has a context to
        // return here.
        int color = ContextCompat.getColor(this.requireContext(), R.color.color_DADADA);
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).addItemDecoration(new ColorDividerItemDecoration(color));
        ((RecyclerView)this.findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        BaseQuickAdapter quickAdapter = this.adapter;
        if (quickAdapter != null) {
            quickAdapter.setOnItemClickListener(new StoryItemClickListener(this, 4));
        }

        ((SearchViewModel)this.viewModelLazy.getValue()).tagsData.observe(this.getViewLifecycleOwner(), new DataObserver(this, 13));
    }

    // Only the recycler view is looked up here, whatever id is passed
    public final View findCachedView(int id) {
        LinkedHashMap viewCache = this.viewCache;
        // Every call reads and writes the cache under the recycler view's id, so the map holds at
        // most that one entry.
        Integer key = R.id.rvRecyclerView;
        View view = (View)viewCache.get(key);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(R.id.rvRecyclerView);
                if (view != null) {
                    viewCache.put(key, view);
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
        // Drops the cached recycler view so that the next view's own recycler view is looked up.
        this.viewCache.clear();
    }

    static {
        defaultValue = 0;
    }

    public TagsFragment() {
        this.viewCache = new LinkedHashMap();
        // Store, creation extras and factory all come from the activity. This makes the view model
        // the same instance the activity gets and lets it outlive this fragment's view.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class), new TagsFragmentStoreProducer(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new TagsFragmentFactoryProducer(this));
        this.items = new ArrayList();
    }
}
