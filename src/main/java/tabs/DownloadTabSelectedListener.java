/*
 * Reacts to a tab pick on the download page by swapping the visible child of the owning
 * DownloadInfoFragment, then broadcasting the position on the default EventBus; unselect and
 * reselect do nothing.
 */
package tabs;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Tabs of the download page: tab 1 shows the records, tab 0 the downloading list; the selection is
 * posted as MyEvent 10025 {"tabPos"}.
 */
public final class DownloadTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final DownloadInfoFragment fragment;

    public DownloadTabSelectedListener(DownloadInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Only position 1 picks the record list; any other index, including 0, falls back to the
        // downloading list.
        if (position == 1) {
            fragment.showChildFragment("DownloadRecordFragment", false);
        } else {
            // The fragment's isShowH5Game flag is read at selection time and passed only to the
            // downloading list; the record list always gets false.
            fragment.showChildFragment("DownloadingFragment", fragment.isShowH5Game);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tabPos", position);
        EventBus.getDefault().post(new MyEvent(MyEvent.DOWNLOAD_INFO_CHANGE, bundle));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
