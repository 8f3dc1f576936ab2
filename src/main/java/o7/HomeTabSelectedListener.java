/*
 * Keeps the home's ViewPager in step with its tab strip by passing the selected tab's position
 * straight through as the page index.
 */
package o7;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

/**
 * Tab listener of the Instagram home: selecting the Following or Tray tab shows its page.
 */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;
    public final View viewPager;

    public HomeTabSelectedListener(HomeFragment fragment, View viewPager) {
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    /**
     * Tab order must match page order, and the stored view must be a ViewPager or this cast throws
     * on the first selection.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ((ViewPager) this.viewPager).setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
