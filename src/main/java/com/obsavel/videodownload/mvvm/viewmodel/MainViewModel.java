package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import download.DownloadItem;

public final class MainViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get no callback until a list is set.
     */
    public MutableLiveData<ArrayList<DownloadItem>> items = new MutableLiveData<>();
}
