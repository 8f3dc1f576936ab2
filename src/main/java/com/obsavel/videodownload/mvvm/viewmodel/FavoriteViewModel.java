/*
 * Loads the user's favorite video files as a coroutine in this ViewModel's scope. loadFavorites
 * builds a LoadFavoritesTask with a FavoriteErrorHandler and a FavoriteCompleteHandler, and all
 * three receive this ViewModel. FetchJob runs the three together. videoList and count are public
 * LiveData that screens observe for the loaded files and a number.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.ExceptionHandler;
import coroutine.FetchJob;

import java.util.List;

import task.FavoriteCompleteHandler;
import task.FavoriteErrorHandler;
import task.LoadFavoritesTask;

public final class FavoriteViewModel extends BaseViewModel {
    public MutableLiveData<List<VideoFileData>> videoList = new MutableLiveData<>();
    public MutableLiveData<Integer> count = new MutableLiveData<>();

    public final void loadFavorites(Context context) {
        // A null context returns before anything is built, so no coroutine starts and neither
        // LiveData changes.
        if (context == null) {
            return;
        }
        // The arguments are false, this ViewModel, the context and null; LoadFavoritesTask decides
        // what the flag means.
        LoadFavoritesTask loadTask = new LoadFavoritesTask(false, this, context, null);
        FavoriteErrorHandler errorHandler = new FavoriteErrorHandler(this);
        FavoriteCompleteHandler completeHandler = new FavoriteCompleteHandler(this);
        // Runs in viewModelScope, so clearing this ViewModel cancels a pending load. The error
        // handler is also given to the exception handler.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), new ExceptionHandler(this, errorHandler), kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchJob(loadTask, errorHandler, completeHandler, null));
    }
}
