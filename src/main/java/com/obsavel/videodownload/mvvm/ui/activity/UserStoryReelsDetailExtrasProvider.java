/*
 * Supplies the activity's default CreationExtras to the ViewModelLazy that
 * UserStoryReelsDetailActivity builds; invoke runs when that view model is first requested.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserStoryReelsDetailExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public UserStoryReelsDetailExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
        // Throws at once if the activity returns null extras, so null never reaches the view-model
        // factory.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
