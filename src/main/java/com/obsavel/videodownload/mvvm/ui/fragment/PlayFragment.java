/*
 * Builds a five-page pager with a matching five-tab strip and keeps the two in step.
 * onActivityCreated fills fragments with a player page for 0, the favorites page, and player pages
 * for 1, 2 and 3, then hands the list to MainPagerAdapter. It then adds one custom tab per page in
 * the same order. TabSelectedListener receives the pager to map tabs to pages, and
 * PlayFragmentPageChangeListener maps a page position back to the tab at the same index, so the
 * order of both lists must stay aligned.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ui.TabSelectedListener;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class PlayFragment extends BaseAdFragment {
    /**
     * Replaced each time onActivityCreated runs, wrapping the current fragments list.
     */
    public MainPagerAdapter pagerAdapter;
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * The page list handed to the adapter; position n is page n and corresponds to tab n.
     */
    public ArrayList fragments = new ArrayList();

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Cleared first so that a repeated onActivityCreated builds five pages again instead of
        // appending five more.
        this.fragments.clear();
        this.fragments.add(PlayerFragment.Companion.newInstance(0));
        this.fragments.add(new FavoriteFragment());
        this.fragments.add(PlayerFragment.Companion.newInstance(1));
        this.fragments.add(PlayerFragment.Companion.newInstance(2));
        this.fragments.add(PlayerFragment.Companion.newInstance(3));
        FragmentManager childFragmentManager = getChildFragmentManager();
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(childFragmentManager, this.fragments);
        this.pagerAdapter = mainPagerAdapter;
        ((CustomViewPager) findCachedView(R.id.viewPagerPlayFragment)).setAdapter(mainPagerAdapter);
        ((CustomViewPager) findCachedView(R.id.viewPagerPlayFragment)).setOffscreenPageLimit(4);
        TabLayout.Tab newTab = ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        // The custom view must be set before the label lookup, because tvTabCommon lives inside
        // layout_tab_common and is reached through newTab.view.
        newTab.setCustomView(R.layout.layout_tab_common);
        ((RobotoRegularTextView) newTab.view.findViewById(R.id.tvTabCommon)).setText(R.string.str_player);
        TabLayout.Tab newTab2 = ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        newTab2.setCustomView(R.layout.layout_tab_common);
        ((RobotoRegularTextView) newTab2.view.findViewById(R.id.tvTabCommon)).setText(R.string.str_my_favorite);
        TabLayout.Tab newTab3 = ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        newTab3.setCustomView(R.layout.layout_tab_common);
        ((RobotoRegularTextView) newTab3.view.findViewById(R.id.tvTabCommon)).setText(R.string.str_video);
        TabLayout.Tab newTab4 = ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        newTab4.setCustomView(R.layout.layout_tab_common);
        ((RobotoRegularTextView) newTab4.view.findViewById(R.id.tvTabCommon)).setText(R.string.str_image);
        TabLayout.Tab newTab5 = ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        newTab5.setCustomView(R.layout.layout_tab_common);
        ((RobotoRegularTextView) newTab5.view.findViewById(R.id.tvTabCommon)).setText(R.string.str_audio);
        ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).addTab(newTab);
        ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).addTab(newTab2);
        ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).addTab(newTab3);
        ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).addTab(newTab4);
        ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).addTab(newTab5);
        ((TabLayout) findCachedView(R.id.tabLayoutPlayFragment)).addOnTabSelectedListener(new TabSelectedListener(this, findCachedView(R.id.viewPagerPlayFragment)));
        ((CustomViewPager) findCachedView(R.id.viewPagerPlayFragment)).addOnPageChangeListener(new PlayFragmentPageChangeListener(this));
    }

    /**
     * Public because PlayFragmentPageChangeListener calls it to reach the tab layout. It uses the
     * same lazy lookup and returns null, without caching, when there is no view or no such id.
     */
    public final View findCachedView(int id) {
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null) {
                View findViewById = root.findViewById(id);
                if (findViewById != null) {
                    this.viewCache.put(Integer.valueOf(id), findViewById);
                    return findViewById;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_play, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
