/*
 * Keeps the play tab strip in step with swipes: when the pager settles on a page, the tab at the
 * same index in PlayFragment's tab layout is selected.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** Selects the tab that matches the page shown in the play pager. */
public final class PlayFragmentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PlayFragment fragment;

    public PlayFragmentPageChangeListener(PlayFragment playFragment) {
        this.fragment = playFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Looks up the tab layout on each call through the fragment's view cache. getTabAt returns
        // null for a position with no tab, and then nothing is selected.
        TabLayout.Tab tabAt = ((TabLayout) this.fragment.findCachedView(R.id.tabLayoutPlayFragment)).getTabAt(position);
        if (tabAt != null) {
            tabAt.select();
        }
    }
}
