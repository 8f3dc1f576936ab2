package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserIGTVFragment$OwnerProducer extends Lambda implements Function0 {
    public final Fragment $this_activityViewModels;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returns the fragment itself, so the ViewModel is scoped to that fragment rather than its
        // activity.
        return this.$this_activityViewModels;
    }

    public UserIGTVFragment$OwnerProducer(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }
}
