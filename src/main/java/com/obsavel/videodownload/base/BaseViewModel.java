package com.obsavel.videodownload.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import state.UiState;

public class BaseViewModel extends ViewModel {

    /**
     * Public and mutable. It holds no value until one is posted or set.
     */
    public MutableLiveData<UiState> uiState = new MutableLiveData<>();
}
