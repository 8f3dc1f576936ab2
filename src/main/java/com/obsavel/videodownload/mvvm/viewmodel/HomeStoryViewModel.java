/*
 * Loads story trays as a coroutine in this ViewModel's scope and exposes them as trayList.
 * loadStories passes sortType and this ViewModel to a LoadStoryTask. FetchJob runs that task with
 * an error handler and a completion handler, which also hold this ViewModel. trayMap and trayOrder
 * are public and are not written in this class.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

import com.obsavel.videodownload.base.BaseViewModel;
import com.obsavel.videodownload.mvvm.model.bean.Tray;

import coroutine.ExceptionHandler;
import coroutine.FetchJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import task.LoadStoryTask;
import task.StoryCompleteHandler;
import task.StoryErrorHandler;

public final class HomeStoryViewModel extends BaseViewModel {
    public MutableLiveData<List<Tray>> trayList = new MutableLiveData<>();
    /**
     * Tray objects keyed by String; nothing in this class reads or fills this map.
     */
    public HashMap<String, Tray> trayMap = new HashMap<>();
    public ArrayList trayOrder = new ArrayList();

    /**
     * Does nothing when context is null. sortType is passed unchanged to LoadStoryTask.
     */
    public final void loadStories(Context context, int sortType) {
        if (context != null) {
            // Unlike the favorites load, the task never receives the context; here it only gates
            // the load.
            LoadStoryTask loadTask = new LoadStoryTask(this, sortType, null);
            StoryErrorHandler errorHandler = new StoryErrorHandler(this);
            StoryCompleteHandler completeHandler = new StoryCompleteHandler(this);
            // The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is
            // cleared; ExceptionHandler gets the same error handler as FetchJob.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), new ExceptionHandler(this, errorHandler), kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchJob(loadTask, errorHandler, completeHandler, null));
        }
    }
}
