/*
 * Resolves a ViewModelStore on demand by calling the wrapped producer, casting its result to
 * ViewModelStoreOwner and returning that owner's store. A producer that returns anything other
 * than a ViewModelStoreOwner fails with a ClassCastException.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AdViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public AdViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
