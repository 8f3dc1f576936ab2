package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.EmptyCallback;

import runtime.LambdaBase;

/**
 * Casts the produced owner to ViewModelStoreOwner and returns its store. A non-owner throws
 * ClassCastException at lookup time.
 */
public final class DialogViewModelStoreProducer extends LambdaBase implements EmptyCallback {
    public final EmptyCallback ownerProducer;

    public DialogViewModelStoreProducer(EmptyCallback ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
