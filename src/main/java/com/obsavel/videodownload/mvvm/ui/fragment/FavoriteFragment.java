/*
 * Shows favorite videos in a two-column vertical staggered grid with pull-to-refresh and an
 * empty-state layout, fed by FavoriteViewModel. Loading starts in onCreateView and again whenever
 * EventBus posts FAVORITE_SAVE_SUCCESS or REFRESH_PLAYER. onViewCreated builds FavoriteAdapter
 * over favorites and attaches the empty view and click handling for items and the collection icon.
 * It also observes the view model's videoList, count and liveData, all tied to the view lifecycle.
 * The EventBus registration outlives individual views: it is made on the first onCreateView and
 * removed only in onDestroy.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.FavoriteAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.ItemClickListener;
import m7.ObserverWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listeners.FavoriteListener;
import listeners.FavoriteObserver;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FavoriteFragment extends BaseAdFragment {

    /**
     * Resolves FavoriteViewModel from this fragment's own ViewModelStore on the first getViewModel
     * call; the same instance serves every later view.
     */
    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FavoriteViewModel.class), new ViewModelStoreProvider(new FragmentProvider(this)), () -> getDefaultViewModelCreationExtras(), null);

    public final ArrayList<VideoFileData> videoList = new ArrayList<>();

    /**
     * Backing list handed to FavoriteAdapter in onViewCreated.
     */
    public ArrayList favorites = new ArrayList<>();

    public FavoriteAdapter adapter;

    /**
     * Maps view ids to found views; emptied in onDestroyView and clearCache is not overridden
     * here.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public Dialog emptyDialog;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Starts the load before the layout is inflated, on every view creation.
        this.getViewModel().loadFavorites(this.getContext());
        // A recreated view finds the instance still registered (unregister is in onDestroy).
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return layoutInflater.inflate(R.layout.layout_recycler_view, viewGroup, false);
    }

    /**
     * Unregistering here rather than in onDestroyView keeps reload events arriving while no view
     * exists.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // FAVORITE_SAVE_SUCCESS and REFRESH_PLAYER both reload the same way; any other tag does
        // nothing.
        int tag = event.getTag();
        if (tag != MyEvent.FAVORITE_SAVE_SUCCESS) {
            if (tag == MyEvent.REFRESH_PLAYER) {
                this.getViewModel().loadFavorites(this.getContext());
            }
        } else {
            this.getViewModel().loadFavorites(this.getContext());
        }
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 检查传入的 View 是否为 null
        Intrinsics.checkNotNullParameter(view, "view");
        // The layout holds SwipeRefreshLayout srlRefresh and RecyclerView rvRecyclerView; the grid
        // is StaggeredGridLayoutManager(2, 1), meaning two spans laid out vertically.
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) this.getCachedView(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) this.getCachedView(R.id.srlRefresh)).setOnRefreshListener(new FavoriteListener(this));

        // 初始化 Adapter
        this.adapter = new FavoriteAdapter(this.favorites);
        ((RecyclerView) this.getCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) this.getCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        ((RecyclerView) this.getCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) this.getCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);

        // 设置 EmptyView
        FavoriteAdapter adapter = this.adapter;
        // Attaches the empty view. This runs after setAdapter above. If the adapter is not yet
        // attached to a RecyclerView, the step is skipped.
        if (adapter != null) {
            // Returns the RecyclerView the adapter is attached to, or null before attachment.
            RecyclerView recyclerView = adapter.getRecyclerViewOrNull();
            if (recyclerView != null) {
                // Inflated with the RecyclerView as parent for layout parameters, but not added to
                // it.
                View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_favorite_empty, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(emptyView, "view");
                // BaseQuickAdapter.setEmptyView wraps the view in its empty-layout container, turns the
                // empty view on and notifies the list when the container is first created.
                adapter.setEmptyView(emptyView);
            }
        }

        if (adapter != null) {
            // Whole-item clicks go to ItemClickListener with code 2.
            adapter.setOnItemClickListener(new ItemClickListener(this, 2));
        }

        if (adapter != null) {
            // Only ids registered here raise the child-click listener set below, so the collection
            // icon is the one child view that reacts.
            adapter.addChildClickViewIds(R.id.ivItemMyFavoriteCollection);
        }

        // FavoriteListener serves both as the refresh listener above and as the child-click
        // listener.
        adapter = this.adapter;
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new FavoriteListener(this));
        }

        // 监听 videoList 的变化
        getViewModel().videoList.observe(getViewLifecycleOwner(), new FavoriteObserver(this,0));

        // Each observer is bound to the view lifecycle, so it is dropped with the view and added
        // again in the next onViewCreated.
        getViewModel().count.observe(getViewLifecycleOwner(), new ObserverWrapper(this, 9));


        this.getViewModel().liveData.observe(this.getViewLifecycleOwner(), new FavoriteObserver(this,1));
    }



    /**
     * Keyed by the given id; a found view is cached, while no layout or no match returns null
     * without caching, so later calls retry.
     */
    public final View getCachedView(int i) {
        LinkedHashMap viewMap = this.viewCache;

        View cachedView = (View) viewMap.get(i);
        if (cachedView == null) {
            View view = this.getView();
            if (view != null) {
                cachedView = view.findViewById(i);
                if (cachedView != null) {
                    viewMap.put(Integer.valueOf(i), cachedView);
                    return cachedView;
                }
            }

            cachedView = null;
        }

        return cachedView;
    }


    /**
     * 获取 viewModel
     */
    public final FavoriteViewModel getViewModel() {
        // Each call returns the one lazily created instance.
        return (FavoriteViewModel) this.viewModelDelegate.getValue();
    }


    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the next view's lookups search the new layout.
        this.viewCache.clear();
    }

    /**
     * Supplies this fragment as the owner for ViewModelStoreProvider.
     */
    private final class FragmentProvider extends Lambda implements Function0 {
        private final Fragment owner;

        FragmentProvider(Fragment fragment) {
            super(0);
            this.owner = fragment;
        }

        public final Object invoke() {
            return this.owner;
        }
    }

    private final class ViewModelStoreProvider extends Lambda implements Function0 {
        private final Function0 producer;

        ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.producer = ownerProducer;
        }

        /**
         * Invokes the owner producer, casts the result to ViewModelStoreOwner and returns its
         * store; a null store fails the Intrinsics check.
         */
        public final Object invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }
}
