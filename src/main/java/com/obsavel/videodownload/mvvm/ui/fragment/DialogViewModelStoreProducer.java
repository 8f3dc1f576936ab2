/*
 * Resolves a ViewModelStore on demand by calling the wrapped producer, casting its result to
 * ViewModelStoreOwner and returning that owner's store. Because the fragment passes itself in,
 * DownloadDialogViewModel lives in the fragment's own store.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DialogViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public DialogViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
