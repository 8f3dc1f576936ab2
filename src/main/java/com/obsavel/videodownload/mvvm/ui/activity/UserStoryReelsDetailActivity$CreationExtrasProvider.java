package com.obsavel.videodownload.mvvm.ui.activity;

import kotlinsupport.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlinfunctions.EmptyCallback;

import kotlinjvm.Lambda;

/**
 * Supplies the activity's default CreationExtras, which include the intent extras, to the factory
 * when the view model is first created.
 */
public final class UserStoryReelsDetailActivity$CreationExtrasProvider extends Lambda implements EmptyCallback {
    public final ComponentActivity activity;

    public UserStoryReelsDetailActivity$CreationExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
