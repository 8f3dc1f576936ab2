/*
 * An androidx ViewModel with no fields or methods beyond its no-argument constructor.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DownloadSuccessViewModel extends ViewModel {

    public DownloadSuccessViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
