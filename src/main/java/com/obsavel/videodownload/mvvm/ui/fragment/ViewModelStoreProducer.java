package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.EmptyCallback;

import runtime.LambdaBase;

/**
 * Casts the produced owner to ViewModelStoreOwner; any other object throws ClassCastException.
 * Resolved on each invoke.
 */
public final class ViewModelStoreProducer extends LambdaBase implements EmptyCallback {
    public final EmptyCallback ownerProducer;

    public ViewModelStoreProducer(EmptyCallback ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
