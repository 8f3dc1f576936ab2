/*
 * Gives TagDetailActivity's ViewModelLazy the activity's ViewModelStore, which keeps the created
 * view model across configuration changes.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TagDetailStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public TagDetailStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // Fails fast if the store is null; the getter itself throws if it is called before the
        // activity is attached to its application.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
