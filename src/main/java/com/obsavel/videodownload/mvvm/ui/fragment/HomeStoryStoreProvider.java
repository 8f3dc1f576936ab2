/*
 * Asks its owner producer for a ViewModelStoreOwner and returns that owner's store. With
 * HomeStoryFragmentProvider as the producer, HomeStoryViewModel lives in the fragment's own store,
 * scoped to the fragment rather than the activity.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HomeStoryStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public HomeStoryStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
