/*
 * Shows a hashtag's detail screen: the avatar and name from the HashTagDetail passed under
 * "key_tag_detail", and a three-column vertical staggered grid fed by TagDetailViewModel. The view
 * model is resolved lazily through ViewModelLazy and the three TagDetail provider classes. Its
 * liveData, tagDetail and mediaDetail streams are observed with listener objects built around this
 * activity before the first page is requested with endCursor. Further loads are triggered by
 * listeners on the adapter's load-more module and the swipe-to-refresh layout. setBatchMode
 * switches the adapter into selection mode, and onBackPressed leaves that mode before closing the
 * screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listeners.PageLoadListener;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail;
import com.obsavel.videodownload.mvvm.ui.adapter.TagDetailAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import click.ViewClickAction;

import activitycallbacks.TagDetailClickListener;
import m7.DataObserver;
import activitycallbacks.LiveDataObserver;
import m7.StoryItemClickListener;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class TagDetailActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Null when the intent carries no "key_tag_detail" extra; every read of it in onCreate checks
     * for that.
     */
    public HashTagDetail tagDetail;
    /**
     * Nothing is created until getViewModel first calls getValue. The view model then lives in the
     * activity's ViewModelStore, so later calls return the same instance.
     */
    public final ViewModelLazy viewModel;

    public TagDetailActivity() {
        TagDetailFactoryProvider factoryProvider = new TagDetailFactoryProvider(this);
        // Field initializers such as viewCache and dataList run before this body, even though they
        // are declared below it.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TagDetailViewModel.class), new TagDetailStoreProvider(this), factoryProvider, new TagDetailExtrasProvider(this));
        // Starts empty so the first request in onCreate passes an empty cursor rather than null.
        this.endCursor = "";
    }

    public LinkedHashMap viewCache = new LinkedHashMap();
    public Dialog dialog;
    public ArrayList dataList = new ArrayList();
    public TagDetailAdapter adapter;
    public String endCursor;
    public HashSet<String> selectedTags;

    // Switches the list between normal and multi-select download mode.
    public final void setBatchMode(boolean batchMode) {
        TagDetailAdapter tagDetailAdapter = this.adapter;
        if (tagDetailAdapter != null) {
            tagDetailAdapter.selectMode = batchMode;
        }
        if (batchMode) {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(R.id.ivTagDetailBack)).setImageResource(R.drawable.ic_story_close);
        } else {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(View.GONE);
            ((ImageView) findCachedView(R.id.ivTagDetailBack)).setImageResource(R.drawable.ic_tab_back);
        }
        // Rebinds every item after the mode change. With a null adapter, before onCreate has built
        // it, both the flag and this refresh are skipped.
        RecyclerView.Adapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    // Looks up a view by id and caches it once found.
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view != null) {
            return view;
        }
        View view2 = findViewById(i);
        if (view2 == null) {
            return null;
        }
        linkedHashMap.put(i, view2);
        return view2;
    }

    public final TagDetailViewModel getViewModel() {
        // onCreate makes the first call, after super.onCreate, when the activity's ViewModelStore
        // is available.
        return (TagDetailViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onBackPressed() {
        TagDetailAdapter tagDetailAdapter = this.adapter;
        // A missing adapter counts as not selecting, so back then closes the screen. Example: in
        // batch mode the first back press only calls setBatchMode(false), and a second press
        // closes the activity.
        if (tagDetailAdapter != null ? tagDetailAdapter.selectMode : false) {
            setBatchMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);
        this.tagDetail = (HashTagDetail) getIntent().getParcelableExtra("key_tag_detail");
        // With no tagDetail, both the avatar load and the name text receive null instead of being
        // skipped.
        Glide.with(this).load(this.tagDetail != null ? this.tagDetail.getProfile_pic_url() : null).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) findCachedView(R.id.ivTagDetailAvatar));
        ((TextView) findCachedView(R.id.tvTagDetailFullName)).setText(this.tagDetail != null ? this.tagDetail.getName() : null);
        ((ImageView) findCachedView(R.id.ivTagDetailBack)).setOnClickListener(new TagDetailClickListener(this, 0));
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setOnRefreshListener(new listeners.PageEventListener(this, 21));
        TagDetailAdapter tagDetailAdapter = new TagDetailAdapter(this.dataList);
        this.adapter = tagDetailAdapter;
        // The load-more module is fetched again for each setting and null-checked each time. The
        // three calls turn on paging, allow clicks on the load-more end view and turn on automatic
        // loading.
        BaseLoadMoreModule enableModule = tagDetailAdapter.getMLoadMoreModule$com_github_CymChad_brvah();
        if (enableModule != null) {
            enableModule.setEnableLoadMore(true);
        }
        TagDetailAdapter tagDetailAdapter2 = this.adapter;
        BaseLoadMoreModule loadMoreModule = null;
        BaseLoadMoreModule loadMoreModule2 = tagDetailAdapter2 != null ? tagDetailAdapter2.getMLoadMoreModule$com_github_CymChad_brvah() : null;
        if (loadMoreModule2 != null) {
            loadMoreModule2.setEnableLoadMoreEndClick(true);
        }
        TagDetailAdapter tagDetailAdapter3 = this.adapter;
        if (tagDetailAdapter3 != null) {
            loadMoreModule = tagDetailAdapter3.getMLoadMoreModule$com_github_CymChad_brvah();
        }
        if (loadMoreModule != null) {
            loadMoreModule.setAutoLoadMore(true);
        }
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        TagDetailAdapter tagDetailAdapter4 = this.adapter;
        if (tagDetailAdapter4 != null) {
            BaseLoadMoreModule listenerModule = tagDetailAdapter4.getMLoadMoreModule$com_github_CymChad_brvah();
            if (listenerModule != null) {
                listenerModule.setOnLoadMoreListener(new PageLoadListener(this, 17));
            }
        }
        TagDetailAdapter tagDetailAdapter5 = this.adapter;
        if (tagDetailAdapter5 != null) {
            tagDetailAdapter5.setOnItemClickListener(new StoryItemClickListener(this, 2));
        }
        ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setOnClickListener(new TagDetailClickListener(this, 1));
        ((ImageView) findCachedView(R.id.ivTagDetailDownload)).setOnClickListener(new ViewClickAction(this, 8));
        // Each observer is bound to this activity's lifecycle, so it receives values only while
        // the activity is started and is removed when it is destroyed. All three are registered
        // before the first request below.
        getViewModel().liveData.observe(this, new LiveDataObserver(this, 0));
        getViewModel().tagDetail.observe(this, new DataObserver(this, 6));
        getViewModel().mediaDetail.observe(this, new LiveDataObserver(this, 1));
        TagDetailViewModel viewModel = getViewModel();
        HashTagDetail hashTagDetail = this.tagDetail;
        // The first request passes the tag name, which is null when no extra was given, together
        // with the still-empty endCursor.
        viewModel.getTagDetailInfo(hashTagDetail != null ? hashTagDetail.getName() : null, this.endCursor, true);
    }
}
