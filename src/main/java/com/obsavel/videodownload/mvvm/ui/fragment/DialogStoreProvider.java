/*
 * On each invoke, asks the wrapped producer for an owner, casts it to ViewModelStoreOwner and
 * returns its ViewModelStore. A non-owner result throws ClassCastException.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DialogStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public DialogStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
    }
}
