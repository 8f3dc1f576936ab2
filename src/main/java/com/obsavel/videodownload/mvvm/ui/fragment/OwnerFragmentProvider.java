package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment it was built with, which serves as the store owner for downloadViewModel.
 */
public final class OwnerFragmentProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    public OwnerFragmentProvider(Fragment var1) {
        super(0);
        this.$this_viewModels = var1;
    }

    @Override
    public final Object invoke() {
        return this.$this_viewModels;
    }
}
