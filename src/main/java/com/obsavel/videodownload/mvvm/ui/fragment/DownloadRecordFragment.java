/*
 * Shows the download history in a RecyclerView and reloads it through DownloadRecordViewModel
 * whenever the fragment resumes or is unhidden. Tags arriving as EventBus MyEvent objects drive
 * refreshes, select-all, the delete confirmation dialog, selection reset and the switch into edit
 * mode. The selection lives in the adapter's selectedNames set, keyed by VideoFileData name, and
 * each change to it is followed by a CHOOSE_NUM event carrying the new count. The resumed flag
 * gates most event handling. EventBus registration spans onCreateView to onDestroyView, and
 * viewCache memoizes findViewById results for the current view.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listeners.PageLoadListener;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.ads.util.AdViewModel;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadRecordViewModel;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.ItemClickListener;

import org.greenrobot.eventbus.ThreadMode;

import dialogs.LayoutDialog;
import dialogs.CancelClickListener;

import p6.ChooseCheckClickListener;

import m7.ObserverWrapper;
import m7.DataObserver;

import kotlin.Lazy;
import kotlin.Unit;

import storage.StoragePermissionHelper;

import eventhelper.EventPoster;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * A fragment representing a list of Items.
 * 下载管理界面
 */
public final class DownloadRecordFragment extends BaseStoragePermissionFragment {

    /**
     * Set true by onResume and on unhide, set false by onStop and on hide; CLICK_ALL, CLICK_DEL,
     * DEL_ALL_SUCCESS, VIP_SUCCESS and the permission-then-refresh paths do nothing while it is
     * false.
     */
    public boolean resumed;

    /**
     * Stays null until onViewCreated builds it over tasks, so every event path null-checks it
     * before touching selectedNames or notifying.
     */
    public HistoryAdapter adapter;
    /**
     * Row list handed to the adapter in onViewCreated. It is never reassigned, only cleared.
     */
    public ArrayList<TaskEntity> tasks = new ArrayList<>();

    public boolean reloadNeeded = true;
    public boolean autoRefresh = true;

    public String nilUuid = "00000000-0000-0000-0000-000000000000";

    /**
     * Maps a view id (boxed Integer) to its View for getCachedView; onDestroyView clears it so a
     * recreated layout never gets views from the old one.
     */
    public LinkedHashMap viewCache = new LinkedHashMap<>();

    /**
     * Created on the first getValue; the store comes from ViewModelStoreProducer over
     * FragmentOwnerProducer(this), so the view model sits in this fragment's own ViewModelStore
     * and outlives view recreation. The dialog and ad delegates below follow the same pattern, and
     * a null factory producer means the fragment's default factory is used.
     */
    public final Lazy recordViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(DownloadRecordViewModel.class),
            new ViewModelStoreProducer(new FragmentOwnerProducer(this)), () -> getDefaultViewModelCreationExtras(), null);

    // 弹窗模式相关viewmodel
    public final Lazy dialogViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(DownloadDialogViewModel.class),
            new DialogViewModelStoreProducer(new DialogOwnerFragmentProducer(this)), () -> getDefaultViewModelCreationExtras(), null);

    // 广告相关
    public final Lazy adViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(AdViewModel.class),
            new AdViewModelStoreProducer(new AdOwnerFragmentProducer(this)), () -> getDefaultViewModelCreationExtras(), null);

    /**
     * The first call creates the view model through the lazy delegate, and later calls return the
     * same instance.
     */
    public final DownloadRecordViewModel getRecordViewModel() {
        return (DownloadRecordViewModel) recordViewModel$delegate.getValue();
    }

    public static final int DEFAULT_STATE = 0;

    // 是否需要重新刷新数据
    public boolean refreshPending;

    public final ArrayList<VideoFileData> videoFiles = new ArrayList<>();

    /**
     * Runs initSafely first and asks for a reload only while attached to an activity; results come
     * back through the records LiveData observed in onViewCreated, not as a return value.
     */
    public final void refreshData() {
        initSafely();
        if (getActivity() != null) {
            getRecordViewModel().getData(getContext());
        }
    }

    /**
     * The fragment stays registered on EventBus while stopped, so clearing this flag is what makes
     * the gated handlers ignore events until the next resume.
     */
    @Override
    public final void onStop() {
        super.onStop();
        this.resumed = false;
    }

    /**
     * On becoming visible it empties the shared task list and then requests a reload; on hiding it
     * only clears resumed.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.resumed = !hidden;
        if (this.resumed) {
            this.tasks.clear();
            refreshData();
        }
    }

    /**
     * Reloads on every resume, including the first one after onViewCreated.
     */
    @SuppressLint("NoDelegateOnResumeDetector")
    @Override
    public final void onResume() {
        super.onResume();
        this.refreshData();
        this.resumed = true;
        this.reloadNeeded = true;
    }

    /**
     * EventBus throws if the same subscriber registers twice, so this has to stay paired with the
     * unregister in onDestroyView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_download_record, container, false);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the adapter and task list are only touched
     * from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        switch (event.getTag()) {
            // Posts REFRESH_PLAYER and sets refreshPending even when not resumed; only the reload
            // itself waits for resumed and an attached activity.
            case MyEvent.HISTORY_REFRESH:
                EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_PLAYER, null, 2, null));
                this.refreshPending = true;
                if (this.resumed) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // refreshData is handed to the permission helper as the callback, and it
                        // returns Unit.INSTANCE to satisfy Kotlin's Function0 signature.
                        StoragePermissionHelper.requestPermission(activity, "storage", new Function0() {
                            @Override
                            public final Object invoke() {
                                refreshData();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
                break;
            case MyEvent.CLICK_ALL:
                // select all entries (ad type 5 excluded), or clear the selection if all are already selected
                if (this.resumed) {
                    // This only records whether any ad row exists, so totalNum below drops by at
                    // most one even when several rows have type 5.
                    boolean hasAd = false;
                    for (TaskEntity task : this.tasks) {
                        if (task.getAdType() == 5) {
                            hasAd = true;
                        }
                    }
                    // Example: 6 tasks, one with ad type 5, give totalNum 5; with 5 names already
                    // selected the set is cleared, otherwise every non-ad name is added.
                    int totalNum = hasAd ? this.tasks.size() - 1 : this.tasks.size();
                    int selectCnt = 0;
                    if (this.adapter != null) {
                        HashSet<String> selectedNames = this.adapter.selectedNames;
                        if (selectedNames != null) {
                            selectCnt = selectedNames.size();
                        }
                    }
                    if (selectCnt >= totalNum) {
                        if (this.adapter != null) {
                            HashSet<String> selectedNames = this.adapter.selectedNames;
                            if (selectedNames != null) {
                                selectedNames.clear();
                            }
                        }
                    } else {
                        // Rows without file data or without a name are added as the empty string,
                        // and equal names collapse in the set, so the selected count can end up
                        // below the number of rows.
                        for (TaskEntity task : this.tasks) {
                            if (task.getAdType() != 5) {
                                if (this.adapter != null) {
                                    HashSet<String> selectedNames = this.adapter.selectedNames;
                                    if (selectedNames != null) {
                                        VideoFileData videoFileData = task.getVideoFileData();
                                        String name = videoFileData != null ? videoFileData.name : null;
                                        if (name == null) {
                                            name = "";
                                        }
                                        selectedNames.add(name);
                                    }
                                }
                            }
                        }
                    }

                    // The count is read after either branch, so listeners receive the new total;
                    // notifyDataSetChanged then redraws every row's selection state.
                    Bundle bundle = new Bundle();
                    int num = 0;
                    if (this.adapter != null) {
                        HashSet<String> selectedNames = this.adapter.selectedNames;
                        if (selectedNames != null) {
                            num = selectedNames.size();
                        }
                    }
                    bundle.putInt("num", num);
                    EventPoster.post(MyEvent.CHOOSE_NUM, bundle, EventBus.getDefault());
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Builds the delete list by mapping each selected name to the first task whose file
            // name equals it, then asks for confirmation.
            case MyEvent.CLICK_DEL:
                /*** del dialog ***/
                if (this.resumed) {
                    int selectCnt = 0;
                    if (this.adapter != null) {
                        HashSet<String> selectedNames = this.adapter.selectedNames;
                        if (selectedNames != null) {
                            selectCnt = selectedNames.size();
                        }
                    }
                    if (selectCnt > 0) {
                        ArrayList<VideoFileData> chosenFiles = new ArrayList<>();
                        // The adapter is never null here, because a positive selectCnt can only
                        // come from a non-null adapter.
                        Objects.requireNonNull(this.adapter);
                        for (String selectedName : this.adapter.selectedNames) {
                            TaskEntity matched = null;
                            for (TaskEntity task : this.tasks) {
                                VideoFileData videoFileData = task.getVideoFileData();
                                // Objects.equals tolerates null names, but a row selected as ""
                                // because its name was null has null here, so it is not matched
                                // and is left out of chosenFiles.
                                if (Objects.equals(videoFileData != null ? videoFileData.name : null, selectedName)) {
                                    matched = task;
                                    break;
                                }
                            }
                            if (matched != null) {
                                VideoFileData videoFileData = matched.getVideoFileData();
                                if (videoFileData != null) {
                                    chosenFiles.add(videoFileData);
                                }
                            }
                        }

                        Context context = getContext();
                        if (context != null) {
                            // The dialog is built and shown only when a context exists; tvNo gets
                            // a cancel listener and tvYes gets a listener holding the chosen
                            // files.
                            LayoutDialog chooseDialog = new LayoutDialog(context, R.layout.dialog_choose);
                            TextView tvTitle = (TextView) chooseDialog.findViewById(R.id.tvTitle);
                            tvTitle.setText(R.string.str_del_choose);
                            TextView chooseNo = (TextView) chooseDialog.findViewById(R.id.tvNo);
                            chooseNo.setOnClickListener(new CancelClickListener(context, chooseDialog, 3));
                            TextView chooseYes = (TextView) chooseDialog.findViewById(R.id.tvYes);
                            chooseYes.setOnClickListener(new ChooseCheckClickListener(context, chooseDialog, chosenFiles, 7));
                            chooseDialog.show();
                        }
                    }
                }
                break;
            // Resets the selection after a delete-all, then publishes the new count.
            case MyEvent.DEL_ALL_SUCCESS:
                if (this.resumed) {
                    if (this.adapter != null) {
                        HashSet<String> selectedNames = this.adapter.selectedNames;
                        if (selectedNames != null) {
                            selectedNames.clear();
                        }
                    }

                    Bundle bundle = new Bundle();
                    // Whenever the adapter exists the set was cleared just above, so the count
                    // posted here is always 0.
                    int num = 0;
                    if (this.adapter != null) {
                        HashSet<String> selectedNames = this.adapter.selectedNames;
                        if (selectedNames != null) {
                            num = selectedNames.size();
                        }
                    }
                    bundle.putInt("num", num);
                    EventPoster.post(MyEvent.CHOOSE_NUM, bundle, EventBus.getDefault());
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Same permission-then-refresh path as HISTORY_REFRESH, but it posts no REFRESH_PLAYER
            // and leaves refreshPending untouched.
            case MyEvent.VIP_SUCCESS:
                if (this.resumed) {
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        StoragePermissionHelper.requestPermission(activity, "storage", new Function0() {
                            @Override
                            public final Object invoke() {
                                refreshData();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
                break;
            // Both tags share one handler, and REFRESH_PLAYER is posted whether or not the
            // fragment is resumed.
            case MyEvent.SAFE_ADD_SUCCESS:
            case MyEvent.SAFE_UNLOCK_SUCCESS:
                EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_PLAYER, null, 2, null));
                if (this.resumed) {
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        StoragePermissionHelper.requestPermission(activity, "storage", new Function0() {
                            @Override
                            public final Object invoke() {
                                refreshData();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
                break;
            // Ungated: this reloads even while stopped or hidden, as long as the fragment is
            // registered, and it skips the permission request.
            case MyEvent.DOWNLOAD_SUCCESS:
                getRecordViewModel().getData(this.getContext());
                break;
            // Ignored until onViewCreated creates the adapter; Bundle.getBoolean returns false
            // when "isShow" is missing, which turns edit mode off.
            case MyEvent.CHOOSE_DEL_OPEN:
                if (this.adapter != null) {
                    boolean isShow = event.getBundle().getBoolean("isShow");
                    this.adapter.editMode = isShow;
                    this.adapter.notifyDataSetChanged();
                }
                break;
            default:
        }

    }

    /**
     * Unregistering before super stops events from reaching handlers during view teardown, and the
     * cache is cleared afterwards so no stale views remain.
     */
    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    /**
     * The adapter is built over the shared tasks list before the records observer is attached, so
     * the first delivery already has an adapter to refresh.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) this.getCachedView(R.id.srlHistory))
                .setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) this.getCachedView(R.id.srlHistory))
                .setOnRefreshListener(new PageLoadListener(this, 22));
        this.adapter = new HistoryAdapter(this.tasks);
        this.adapter.itemClickListener = new ItemClickListener(this);
        ((RecyclerView) this.getCachedView(R.id.rvHistory))
                .setLayoutManager(new LinearLayoutManager(this.getActivity()));
        ((RecyclerView) this.getCachedView(R.id.rvHistory)).setAdapter(this.adapter);
        // Observing with the view lifecycle owner detaches this observer when the view is
        // destroyed, so each recreated view holds exactly one records observer.
        getRecordViewModel().records.observe(this.getViewLifecycleOwner(), new ObserverWrapper(this, 6));
        ((AdViewModel) this.adViewModel$delegate.getValue()).getAdvertisingIdInfo(this.getContext());
        ((AdViewModel) this.adViewModel$delegate.getValue()).advertisingIdInfo
                .observe(this.getViewLifecycleOwner(), new DataObserver(this, 8));
    }

    /**
     * Returns the cached view or finds it in the root view and caches it. It returns null when
     * there is no root view (before onCreateView returns or after destruction) or the id is
     * absent, and because misses are not cached, a later call tries again.
     */
    public final View getCachedView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        View cachedView = (View) cache.get(viewId);
        if (cachedView == null) {
            View root = this.getView();
            if (root != null) {
                cachedView = root.findViewById(viewId);
                if (cachedView != null) {
                    cache.put(viewId, cachedView);
                    return cachedView;
                }
            }
            cachedView = null;
        }

        return cachedView;
    }
}
