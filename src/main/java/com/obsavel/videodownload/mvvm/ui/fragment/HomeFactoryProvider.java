package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import d9.a_2;

import e9.i_2;

/**
 * Supplies the activity's default factory to match the activity-scoped store. FollowingViewModel
 * must be constructible by that factory.
 */
public final class HomeFactoryProvider extends i_2 implements a_2 {
    public final Fragment fragment;

    public HomeFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        f.h(activity, "requireActivity()");
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        f.h(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
