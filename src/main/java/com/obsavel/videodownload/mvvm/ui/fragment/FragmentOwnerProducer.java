/*
 * A no-argument Kotlin function object that returns its fragment; ViewModelStoreProducer wraps it
 * to scope DownloadRecordViewModel to that fragment.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda implements Function0 {
    public final Fragment owner;

    public FragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        return this.owner;
    }
}
