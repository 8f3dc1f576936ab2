/*
 * Lists videos so the user can pick some and add them to the safe box. onCreate registers this
 * activity with EventBus and sets up the RecyclerView with a SafeAddListAdapter over taskList. It
 * then observes the view model's list and status LiveData and launches LoadVideosTask in the view
 * model's coroutine scope. Each SAFE_ADD_CHOOSE event refreshes the "N selected" title from
 * adapter.checkedPositions. The add button collects the VideoFileData of the checked tasks and
 * launches AddVideosToSafeTask the same way. onDestroy dismisses the dialog and unregisters from
 * EventBus.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoBoldButton;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeAddListAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SafeAddViewModel;

import coroutine.ExceptionHandler;
import coroutine.FetchJob;
import coroutine.NoOpCompleteCallback;
import coroutine.NoOpErrorCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import m7.DataObserver;
import m7.ObserverWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialogs.DialogUtils;

import database.DatabaseHelper;

import s7.AddVideosToSafeTask;
import s7.LoadVideosTask;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SafeAddActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created in onCreate; onClick asserts it is non-null.
     */
    public SafeAddListAdapter adapter;
    /**
     * Backs the adapter, and the adapter's checked positions are used as indexes into this list,
     * so both must keep the same row order.
     */
    public ArrayList<TaskEntity> taskList = new ArrayList<>();
    /**
     * Nothing is created here; getValue resolves SafeAddViewModel on first use from this
     * activity's store, factory and creation extras.
     */
    public final ViewModelLazy viewModelLazy;

    public SafeAddActivity() {
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(this);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SafeAddViewModel.class),
                new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(this));
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.btnSafeAdd) {
            EventTracker.get(this).track("SAFE_BOX_CLICK_ADD", "保险箱点击添加");
            SafeAddListAdapter selectedAdapter = this.adapter;
            Intrinsics.checkNotNull(selectedAdapter);
            // With nothing checked, only a short toast is shown, through the application context.
            if (selectedAdapter.checkedPositions.size() > 0) {
                DatabaseHelper.query("select count(*) from hide_info", null);
                selectedAdapter = this.adapter;
                Intrinsics.checkNotNull(selectedAdapter);
                selectedAdapter.checkedPositions.size();
                ArrayList<VideoFileData> videoList = new ArrayList<>();
                selectedAdapter = this.adapter;
                Intrinsics.checkNotNull(selectedAdapter);

                // Each checked position is looked up in taskList. An entry without VideoFileData
                // fails checkNotNull, and the order of videoList follows the iteration order of
                // checkedPositions.
                for (Integer pos : selectedAdapter.checkedPositions) {
                    ArrayList<TaskEntity> tasks = this.taskList;
                    Intrinsics.checkNotNullExpressionValue(pos, "pos");
                    VideoFileData videoFileData = tasks.get(pos).getVideoFileData();
                    Intrinsics.checkNotNull(videoFileData);
                    videoList.add(videoFileData);
                }

                SafeAddViewModel model = getViewModel();
                AddVideosToSafeTask addTask = new AddVideosToSafeTask(model, this, videoList, null);
                NoOpErrorCallback onError = NoOpErrorCallback.INSTANCE;
                NoOpCompleteCallback onComplete = NoOpCompleteCallback.INSTANCE;
                // Both callbacks are no-ops. Because the job runs in viewModelScope, it is
                // cancelled when the view model is cleared, not when this activity is recreated.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(model), new ExceptionHandler(model, onError), kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new FetchJob(addTask, onError, onComplete, null));
            }else {
                Toast.makeText(
                        VideoDownApplication.instance,
                        R.string.str_add_no_tip,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_add);
        // Registration is needed for onEvent to receive selection events and is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarSafeAdd));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
        }

        // The adapter must exist before the title is built, because the count is read from it.
        this.adapter = new SafeAddListAdapter(taskList);
        ((RecyclerView) findCachedView(R.id.rvSafeAdd)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findCachedView(R.id.rvSafeAdd)).setAdapter(this.adapter);
        ActionBar titleBar = this.getSupportActionBar();
        if (titleBar != null) {
            CharSequence[] titleParts = new CharSequence[3];
            SafeAddListAdapter currentAdapter = this.adapter;
            // The count is usually 0 at creation, giving "0 " followed by the select string; a
            // null adapter or set yields the text "null" through String.valueOf.
            Integer selectedCount = currentAdapter != null && currentAdapter.checkedPositions != null
                    ? currentAdapter.checkedPositions.size() : null;
            titleParts[0] = String.valueOf(selectedCount);
            titleParts[1] = " ";
            titleParts[2] = this.getResources().getString(R.string.str_select);
            CharSequence title = TextUtils.concat(titleParts);
            titleBar.setTitle(title);
        }

        ((RobotoBoldButton) findCachedView(R.id.btnSafeAdd)).setOnClickListener(this);

        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        getViewModel().listLiveData.observe(this, new DataObserver(this, 3));
        getViewModel().statusLiveData.observe(this, new ObserverWrapper(this, 2));

        // The initial load is launched in the view model's scope with no-op error and completion
        // callbacks, like the add job.
        SafeAddViewModel model = getViewModel();
        LoadVideosTask loadTask = new LoadVideosTask(this, model, null);
        NoOpErrorCallback onError = NoOpErrorCallback.INSTANCE;
        NoOpCompleteCallback onComplete = NoOpCompleteCallback.INSTANCE;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(model), new ExceptionHandler(model, onError), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new FetchJob(loadTask, onError, onComplete, null));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog before leaving so it does not outlive the activity's window.
        DialogUtils.dismissDialog(this, null);
        EventBus.getDefault().unregister(this);
    }

    public final SafeAddViewModel getViewModel() {
        return (SafeAddViewModel) this.viewModelLazy.getValue();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the action bar update needs.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(MyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Events with other tags are ignored. For example, 2 checked rows produce the title "2 "
        // followed by the select string.
        if (event.getTag() == MyEvent.SAFE_ADD_CHOOSE){
            EventTracker.get(this).track("SAFE_BOX_CLICK_SELECT", "保险箱点击选择");
            ActionBar titleBar = this.getSupportActionBar();
            if (titleBar != null){
                CharSequence[] titleParts = new CharSequence[3];
                SafeAddListAdapter currentAdapter = this.adapter;
                Integer selectedCount = currentAdapter != null && currentAdapter.checkedPositions != null
                        ? currentAdapter.checkedPositions.size() : null;
                titleParts[0] = String.valueOf(selectedCount);
                titleParts[1] = " ";
                titleParts[2] = this.getResources().getString(R.string.str_select);
                CharSequence title = TextUtils.concat(titleParts);
                titleBar.setTitle(title);
            }

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            SafeAddActivity.this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Same lookup rule as the other screens: hits are cached by id, and misses are searched again
     * on each call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found != null) {
                cache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }

        return view;
    }
}
