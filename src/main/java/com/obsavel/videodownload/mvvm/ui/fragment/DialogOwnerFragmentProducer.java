package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import functions.EmptyCallback;

import runtime.LambdaBase;

/**
 * Returns the given fragment itself, so the dialog view model is scoped to this fragment.
 */
public final class DialogOwnerFragmentProducer extends LambdaBase implements EmptyCallback {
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
