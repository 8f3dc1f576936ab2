/*
 * Shows a user's story reels as a three-column vertical staggered grid, loaded through
 * UserStoryReelsDetailViewModel for the userId passed in the intent. The view model is created
 * lazily by ViewModelLazy from the three UserStoryReelsDetail provider classes. Its loadState and
 * reelsDetailLiveData streams are observed before the first request. Item clicks, the back and
 * download icons, the batch download bar and swipe-to-refresh each get a listener object built
 * around this activity. setBatchMode turns the adapter's selection mode on or off and swaps the
 * batch bar and back icon, and onBackPressed leaves selection mode before closing the screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.widget.RobotoMediumTextView;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryReelsDetailAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserStoryReelsDetailViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import activitycallbacks.ReelsClickListener;
import m7.ItemClickListener;
import m7.DataObserver;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserStoryReelsDetailActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public UserStoryReelsDetailAdapter adapter;

    public final ViewModelLazy viewModel;

    public UserStoryReelsDetailActivity() {
        // Nothing is created here; the first getValue call in getViewModel runs the providers and
        // keeps the view model in the activity's store.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserStoryReelsDetailViewModel.class), new UserStoryReelsDetailStoreProvider(this), new UserStoryReelsDetailFactoryProvider(this), new UserStoryReelsDetailExtrasProvider(this));
    }

    /**
     * Keyed by view id and filled on demand by findCachedView.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public Dialog dialog;
    public ArrayList dataList = new ArrayList();
    public HashSet<DownloadMediaBean> selectedMedia;

    /**
     * Both are read from intent extras in onCreate and stay null if those extras are absent.
     */
    public String userId;
    public String title;

    // Switches the list between normal and multi-select download mode.
    public final void setBatchMode(boolean batchMode) {
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = this.adapter;
        if (userStoryReelsDetailAdapter != null) {
            userStoryReelsDetailAdapter.selectionMode = batchMode;
        }
        if (batchMode) {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(R.id.ivHighLightReelsDetailBack)).setImageResource(R.drawable.ic_story_close);
        } else {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(View.GONE);
            ((ImageView) findCachedView(R.id.ivHighLightReelsDetailBack)).setImageResource(R.drawable.ic_tab_back);
        }
        // Rebinds every item so it reflects the new mode. If the adapter has not been built yet,
        // the flag and this refresh are both skipped while the views still toggle.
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
        // Only views that are found get stored, so an id with no view is searched again on each
        // call.
        View view2 = findViewById(i);
        if (view2 == null) {
            return null;
        }
        linkedHashMap.put(i, view2);
        return view2;
    }

    public final UserStoryReelsDetailViewModel getViewModel() {
        // First called from onCreate after super.onCreate, when the ViewModelStore the lazy
        // depends on is available.
        return (UserStoryReelsDetailViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onBackPressed() {
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = this.adapter;
        // Back first leaves batch mode; only a press outside it, or before an adapter exists,
        // closes the activity.
        if (userStoryReelsDetailAdapter != null ? userStoryReelsDetailAdapter.selectionMode : false) {
            setBatchMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_light_reels_detail);
        this.userId = getIntent().getStringExtra("userId");
        String stringExtra = getIntent().getStringExtra("title");
        this.title = stringExtra;
        // Example: a null, empty or all-space title leaves the name view with whatever text the
        // layout gives it.
        if (!(stringExtra == null || StringsKt.isBlank(stringExtra))) {
            ((RobotoMediumTextView) findCachedView(R.id.tvHighLightReelsDetailFullName)).setText(this.title);
        }
        ((ImageView) findCachedView(R.id.ivHighLightReelsDetailBack)).setOnClickListener(new ReelsClickListener(this, 0));
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setOnRefreshListener(new listeners.PageLoadListener(this, 18));
        ((ImageView) findCachedView(R.id.ivHighLightReelsDownload)).setOnClickListener(new ReelsClickListener(this, 1));
        // Paging, end-view clicks and automatic loading are switched on through the adapter's
        // load-more module, which is fetched once for each setting.
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = new UserStoryReelsDetailAdapter(dataList);
        this.adapter = userStoryReelsDetailAdapter;
        BaseLoadMoreModule enableModule = userStoryReelsDetailAdapter.getMLoadMoreModule$com_github_CymChad_brvah();
        if (enableModule != null) {
            enableModule.setEnableLoadMore(true);
        }
        BaseLoadMoreModule loadMoreModule = null;
        BaseLoadMoreModule loadMoreModule2 = userStoryReelsDetailAdapter != null ? userStoryReelsDetailAdapter.getMLoadMoreModule$com_github_CymChad_brvah() : null;
        if (loadMoreModule2 != null) {
            loadMoreModule2.setEnableLoadMoreEndClick(true);
        }
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter2 = this.adapter;
        if (userStoryReelsDetailAdapter2 != null) {
            loadMoreModule = userStoryReelsDetailAdapter2.getMLoadMoreModule$com_github_CymChad_brvah();
        }
        if (loadMoreModule != null) {
            loadMoreModule.setAutoLoadMore(true);
        }
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter3 = this.adapter;
        if (userStoryReelsDetailAdapter3 != null) {
            userStoryReelsDetailAdapter3.setOnItemClickListener(new ItemClickListener(this, 0));
        }
        ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setOnClickListener(new ReelsClickListener(this, 2));
        // Both observers are tied to this activity's lifecycle, so they receive values only while
        // it is started and are dropped when it is destroyed.
        getViewModel().loadState.observe(this, new m7.ObserverWrapper(this, 4));
        getViewModel().reelsDetailLiveData.observe(this, new DataObserver(this, 7));
        // The first load passes userId as read from the intent, which is null when the extra is
        // missing.
        getViewModel().getUserStoryReelsDetailInfo(this.userId, true);
    }

    public static final class Companion {
    }

}
