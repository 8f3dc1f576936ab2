package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import d9.a_2;

import e9.i_2;

/**
 * Asks the owner for its store only when the lazy first resolves. The producer must return a
 * ViewModelStoreOwner or the cast throws.
 */
public final class HomeStoryStoreProvider extends i_2 implements a_2 {
    public final a_2 ownerProducer;

    public HomeStoryStoreProvider(a_2 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        f.h(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
