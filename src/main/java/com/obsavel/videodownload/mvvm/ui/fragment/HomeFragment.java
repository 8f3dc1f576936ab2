/*
 * Hosts a two-page, two-tab screen: a FollowingFragment page and a HomeStoryFragment page shown
 * through a pager backed by the child fragment manager, with the tab strip kept in step with the
 * pages. It observes user data on the FollowingViewModel held in the activity's store, the same
 * instance FollowingFragment uses. All view wiring happens in onActivityCreated, after the view
 * exists, using views cached by id until onDestroyView.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.ObserverWrapper;

import o7.ClickHandler;
import o7.ClickListener;
import o7.HomeTabSelectedListener;

import kotlin.Lazy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class HomeFragment extends BaseAdFragment {

    public static final int DEFAULT_INDEX = 0;

    public ArrayList fragments;

    /**
     * Rebuilt over the fragments list on every onActivityCreated call.
     */
    public MainPagerAdapter pagerAdapter;
    public TabLayout.Tab followingTab;
    public TabLayout.Tab trayTab;

    public User user;

    /**
     * Read in onActivityCreated through getValue, which creates or fetches the shared view model
     * on first access.
     */
    public final Lazy viewModelLazy;

    /**
     * Id-to-View cache for findCachedView, valid only for the current view.
     */
    public LinkedHashMap viewCache;


    public HomeFragment() {
        fragments = new ArrayList();
        viewCache = new LinkedHashMap();
        HomeFactoryProvider factoryProducer = new HomeFactoryProvider(this);
        HomeStoreProvider storeProducer = new HomeStoreProvider(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowingViewModel.class), storeProducer, () -> requireActivity().getDefaultViewModelCreationExtras(), factoryProducer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Runs after onCreateView, so getView returns the inflated layout and the findCachedView
     * lookups below find their views.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FollowingViewModel) this.viewModelLazy.getValue()).userLiveData.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 11));
        ((RelativeLayout) this.findCachedView(R.id.rlHomeAvatar)).setOnClickListener(new ClickHandler(this, 2));
        ((CustomViewPager) this.findCachedView(R.id.viewPagerMainActivity)).setCanScroll(false);
        // This order fixes the page indexes: 0 is FollowingFragment and 1 is HomeStoryFragment.
        // Cleared first so that a recreated view does not append two more pages.
        this.fragments.clear();
        this.fragments.add(new FollowingFragment());
        this.fragments.add(new HomeStoryFragment());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        this.pagerAdapter = new MainPagerAdapter(fragmentManager, this.fragments);
        ((CustomViewPager) this.findCachedView(R.id.viewPagerMainActivity)).setAdapter(this.pagerAdapter);
        ((CustomViewPager) this.findCachedView(R.id.viewPagerMainActivity)).setOffscreenPageLimit(2);
        // Tabs are created and added in page order, so tab 0 is Following and tab 1 is Tray,
        // matching the page indexes.
        this.followingTab = ((TabLayout) this.findCachedView(R.id.tabLayoutMainActivity)).newTab();
        TabLayout.Tab tab = this.followingTab;
        Intrinsics.checkNotNull(tab);
        tab.setText(R.string.str_following);
        this.trayTab = ((TabLayout) this.findCachedView(R.id.tabLayoutMainActivity)).newTab();
        tab = this.trayTab;
        Intrinsics.checkNotNull(tab);
        tab.setText(R.string.str_tray);
        ((TabLayout) this.findCachedView(R.id.tabLayoutMainActivity)).addTab(this.followingTab);
        ((TabLayout) this.findCachedView(R.id.tabLayoutMainActivity)).addTab(this.trayTab);
        CustomViewPager vp = (CustomViewPager) findCachedView(R.id.viewPagerMainActivity);
        TabLayout tabLayoutMainActivity = (TabLayout) this.findCachedView(R.id.tabLayoutMainActivity);
        // TabLayoutOnPageChangeListener moves the selected tab and indicator when the pager page
        // changes.
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMainActivity);
        vp.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        TabLayout ta = (TabLayout) findCachedView(R.id.tabLayoutMainActivity);
        View vt = findCachedView(R.id.viewPagerMainActivity);
        HomeTabSelectedListener listener = new HomeTabSelectedListener(this,  vt);
        ta.addOnTabSelectedListener(listener);
        ((ImageView) this.findCachedView(R.id.ivHomeSearch)).setOnClickListener(new ClickListener(this, 0));
        ((ImageView) this.findCachedView(R.id.ivHomeSave)).setOnClickListener(new ClickHandler(this, 0));
        ((LinearLayout) this.findCachedView(R.id.llHomeChooseStory)).setOnClickListener(new ClickListener(this, 1));
        ((ImageView) this.findCachedView(R.id.ivHomeSort)).setOnClickListener(new ClickHandler(this, 1));
    }

    /**
     * Looks up a view by id under the current root once and caches it; returns null, without
     * caching, before the view exists or when the id is missing, so later calls retry.
     */
    public final View findCachedView(int id) {
        View viewById = (View) this.viewCache.get(id);
        if (viewById == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            viewById = rootView.findViewById(id);
            if (viewById == null) {
                return null;
            }

            this.viewCache.put(id, viewById);
        }

        return viewById;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and would be stale after the view is
        // recreated.
        this.viewCache.clear();
    }


}
