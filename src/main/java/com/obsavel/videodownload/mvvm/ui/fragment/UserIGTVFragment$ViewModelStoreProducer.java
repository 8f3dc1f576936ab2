package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import d9.a_2;

import e9.i_2;

public final class UserIGTVFragment$ViewModelStoreProducer extends i_2 implements a_2 {
    public final a_2 $ownerProducer;

    public UserIGTVFragment$ViewModelStoreProducer(a_2 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override // d9.a_2
    public final Object invoke() {
        // The cast holds because the owner is a Fragment. A fragment's store can only be reached
        // while it is attached.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
        f.h(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
