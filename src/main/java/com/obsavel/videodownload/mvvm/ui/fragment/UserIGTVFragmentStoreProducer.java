/*
 * On each invoke, asks the wrapped producer for its owner and returns that owner's ViewModelStore.
 * The owner must be a ViewModelStoreOwner or the cast throws, and a null store fails the Kotlin
 * null check instead of being returned.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserIGTVFragmentStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public UserIGTVFragmentStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
