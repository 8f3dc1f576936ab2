package ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab listener of the play screen: a selected tab shows its page, and the main screen is told
 * (PALY_TAB_SELECTED_INDEX) so it can redraw its menu for that page.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final PlayFragment fragment;
    public final View viewPager;

    public TabSelectedListener(PlayFragment fragment, View viewPager) {
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ((ViewPager) this.viewPager).setCurrentItem(tab.getPosition());
        EventBus.getDefault().post(new MyEvent(MyEvent.PALY_TAB_SELECTED_INDEX, null));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
