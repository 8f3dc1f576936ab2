/*
 * Supplies the activity's default ViewModelProvider.Factory to TagDetailActivity's ViewModelLazy,
 * which uses it to build TagDetailViewModel the first time getViewModel runs.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TagDetailFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public TagDetailFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        // A null factory from the activity fails here, before ViewModelLazy tries to create the
        // view model with it.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
