package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import d9.a_2;

import e9.i_2;

public final class UserStoryFragment$OwnerProducer extends i_2 implements a_2 {
    public final Fragment $this_activityViewModels;

    @Override // d9.a_2
    public final Object invoke() {
        // Returns the fragment itself, so the ViewModel is scoped to that fragment rather than its
        // activity.
        return this.$this_activityViewModels;
    }

    public UserStoryFragment$OwnerProducer(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }
}
