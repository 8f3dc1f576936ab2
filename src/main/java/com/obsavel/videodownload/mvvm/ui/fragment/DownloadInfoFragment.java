/*
 * Hosts two child fragments, a downloading list and a download record list, and switches between
 * them with a tab layout. The arguments choose the starting tab and an H5 game flag for the
 * downloading child. onViewCreated attaches a tab listener, selects the starting tab and registers
 * on EventBus; onDestroyView unregisters. selectTab only shows a child and posts a
 * DOWNLOAD_INFO_CHANGE event with the position when the requested tab is already selected;
 * otherwise it just selects that tab. A sticky DOWNLOAD_SUCCESS event moves the fragment to the
 * record tab.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class DownloadInfoFragment extends BaseStoragePermissionFragment {
    /**
     * Shared entry point for building instances with their tab and flag arguments.
     */
    public static final Factory FACTORY = new Factory();

    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Set from arguments in onViewCreated and only passed to a DownloadingFragment when that child
     * is first created.
     */
    public boolean isShowH5Game;

    public final void selectTab(int position) {
        try {
            // Position 0 shows the downloading child and 1 the record child; any other
            // already-selected position shows nothing but still posts the event.
            if (position == ((TabLayout) getCachedView(R.id.tbLDownloadInfo)).getSelectedTabPosition()) {
                if (position == 1) {
                    showChildFragment("DownloadRecordFragment", false);
                } else if (position == 0) {
                    showChildFragment("DownloadingFragment", isShowH5Game);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tabPos", position);
                EventBus.getDefault().post(new MyEvent(MyEvent.DOWNLOAD_INFO_CHANGE, bundle));
            } else {
                // An out-of-range position gives a null tab, so nothing is selected.
                TabLayout.Tab tab = ((TabLayout) getCachedView(R.id.tbLDownloadInfo)).getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        } catch (Exception e) {
            // Any exception, including calling the tab layout after the view is gone, is printed
            // and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Hides the other known child and shows the requested one. On first use it creates the child
     * and adds it to fLDownloadInfoChild under its tag, which is what later findFragmentByTag
     * calls match. An unknown tag shows, hides and adds nothing.
     */
    public final void showChildFragment(String tag, boolean isShowH5Game) {
        Fragment showFragment = null;
        Fragment hideFragment = null;

        if (Intrinsics.areEqual(tag, "DownloadRecordFragment")) {
            showFragment = getChildFragmentManager().findFragmentByTag(tag);
            hideFragment = getChildFragmentManager().findFragmentByTag("DownloadingFragment");
        } else if (Intrinsics.areEqual(tag, "DownloadingFragment")) {
            showFragment = getChildFragmentManager().findFragmentByTag(tag);
            hideFragment = getChildFragmentManager().findFragmentByTag("DownloadRecordFragment");
        }

        if (hideFragment != null) {
            // commitAllowingStateLoss lets the switch commit even after the state has been saved,
            // though such a change is not kept if that state is restored.
            getChildFragmentManager().beginTransaction().hide(hideFragment).commitAllowingStateLoss();
        }
        if (showFragment != null) {
            getChildFragmentManager().beginTransaction().show(showFragment).commitAllowingStateLoss();
        } else {
            if (Intrinsics.areEqual(tag, "DownloadRecordFragment")) {
                showFragment = new DownloadRecordFragment();
            } else if (Intrinsics.areEqual(tag, "DownloadingFragment")) {
                showFragment = new DownloadingFragment();
                Bundle bundle = new Bundle();
                // Only a newly created DownloadingFragment gets this flag; an existing one keeps
                // the arguments it was created with.
                bundle.putBoolean("isShowH5Game", isShowH5Game);
                showFragment.setArguments(bundle);
            }
            if (showFragment != null) {
                getChildFragmentManager().beginTransaction().add(R.id.fLDownloadInfoChild, showFragment, tag).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void clearCache() {
        viewCache.clear();
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the register call at the end of onViewCreated, so events stop arriving before
        // the view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Integer tabPosition = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 for a missing key, so tabPosition stays null only when there are no
            // arguments at all.
            tabPosition = arguments.getInt("tabPos");
        }
        Bundle arguments1 = getArguments();
        isShowH5Game = arguments1 != null ? arguments1.getBoolean("isShowH5Game") : false;

        if (null == tabPosition) {
            tabPosition = 0;
        }
        ((TabLayout) getCachedView(R.id.tbLDownloadInfo)).addOnTabSelectedListener(new tabs.DownloadTabSelectedListener(this));
        selectTab(tabPosition);
        // Registered last; because onEventSticky is sticky, a pending DOWNLOAD_SUCCESS is
        // delivered on registration and can replace the starting tab with tab 1.
        EventBus.getDefault().register(DownloadInfoFragment.this);
    }

    /**
     * Delivered on the main thread because it changes the tab layout and child fragments.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onEventSticky(MyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getTag() == MyEvent.DOWNLOAD_SUCCESS) {
            selectTab(1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_download_info, container, false);
    }

    // Only the tab layout is ever looked up, so it is always the cached key.
    public final View getCachedView(int i) {
        Integer key = R.id.tbLDownloadInfo;
        View view = (View) viewCache.get(key);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(R.id.tbLDownloadInfo);
                if (view != null) {
                    viewCache.put(key, view);
                } else {
                    return null;
                }
            }
        }
        return view;
    }

    public static final class Factory {
        /**
         * Writes both keys that onViewCreated reads; position 0 opens the downloading tab and 1
         * the record tab.
         */
        public final Fragment newInstance(int position, boolean isShowH5Game) {
            Fragment fragment = new DownloadInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tabPos", position);
            bundle.putBoolean("isShowH5Game", isShowH5Game);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
