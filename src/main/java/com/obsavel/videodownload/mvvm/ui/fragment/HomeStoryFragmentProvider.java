package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import d9.a_2;

import e9.i_2;

/**
 * Returns the fragment itself as the store owner, which scopes the view model to this fragment.
 */
public final class HomeStoryFragmentProvider extends i_2 implements a_2 {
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
