package com.obsavel.videodownload.mvvm.viewmodel;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import download.DownloadItem;

import t7.DataRepository;

public final class MainViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get no callback until a list is set.
     */
    public MutableLiveData<ArrayList<DownloadItem>> items = new MutableLiveData<>();

    /** Loads the download records on a background thread and posts them to items. */
    public final void start(Activity activity) {
        new Thread(() -> items.postValue(DataRepository.Companion.getInstance().loadItems(activity))).start();
    }

    /** Reloads the download records on a background thread and sets them on handler's thread. */
    public final void refreshData(Activity activity, Handler handler) {
        new Thread(() -> {
            ArrayList<DownloadItem> list = DataRepository.Companion.getInstance().loadItems(activity);
            handler.post(() -> items.setValue(list));
        }).start();
    }
}
