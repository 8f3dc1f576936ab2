package com.obsavel.videodownload.mvvm.ui.activity;

import a.f;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import callback.EmptyCallback;

import e9.i_2;

public final class ViewModelFactoryProvider extends i_2 implements EmptyCallback {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        f.k(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
