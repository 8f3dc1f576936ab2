package com.obsavel.videodownload.mvvm.ui.activity;

import a.f;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import callback.EmptyCallback;

import e9.i_2;

public final class ViewModelStoreProvider extends i_2 implements EmptyCallback {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        f.k(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
