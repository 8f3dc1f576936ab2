/*
 * Returns the fragment it was built with, serving as the owner producer that
 * HomeStoryStoreProvider asks for a ViewModelStore.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HomeStoryFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public HomeStoryFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
