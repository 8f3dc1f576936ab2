/*
 * A no-argument Kotlin function object that returns the fragment it was built with; it is wrapped
 * by DialogViewModelStoreProducer to pick the store owner.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DialogOwnerFragmentProducer extends Lambda implements Function0 {
    public final Fragment owner;

    public DialogOwnerFragmentProducer(Fragment fragment) {
        super(0);
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        return this.owner;
    }
}
