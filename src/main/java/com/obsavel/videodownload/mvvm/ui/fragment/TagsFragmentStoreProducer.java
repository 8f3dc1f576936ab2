package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import d9.a_2;

import e9.i_2;

public final class TagsFragmentStoreProducer extends i_2 implements a_2 {
   public final Fragment fragment;

   public TagsFragmentStoreProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // Returns the host activity's store, so the model outlives this fragment's view.
      // requireActivity throws IllegalStateException if the fragment is detached when this is
      // resolved.
      ComponentActivity activity = this.fragment.requireActivity();
      f.h(activity, "requireActivity()");
      ViewModelStore viewModelStore = activity.getViewModelStore();
      f.h(viewModelStore, "requireActivity().viewModelStore");
      return viewModelStore;
   }
}
