/*
 * Holds a list of LanguageBean objects as public LiveData for observers to read and set.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;
import com.obsavel.videodownload.mvvm.model.bean.LanguageBean;

import java.util.List;

public final class LanguageViewModel extends BaseViewModel {
    public MutableLiveData<List<LanguageBean>> languages = new MutableLiveData<>();
}
