package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import d9.a_2;

import e9.i_2;

/**
 * Supplies the activity's ViewModelStore. requireActivity() throws if the fragment is not attached
 * when the lazy first resolves.
 */
public final class HomeStoreProvider extends i_2 implements a_2 {
    public final Fragment fragment;

    public HomeStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        f.h(activity, "requireActivity()");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        f.h(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
