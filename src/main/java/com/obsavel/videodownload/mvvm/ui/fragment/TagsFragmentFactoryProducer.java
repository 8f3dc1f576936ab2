package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import d9.a_2;

import e9.i_2;

public final class TagsFragmentFactoryProducer extends i_2 implements a_2 {
   public final Fragment fragment;

   public TagsFragmentFactoryProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // Uses the activity's default factory to go with the activity-scoped store, so the model is
      // built as the activity would build it. Throws if the fragment is detached.
      ComponentActivity activity = this.fragment.requireActivity();
      f.h(activity, "requireActivity()");
      ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
      f.h(factory, "requireActivity().defaultViewModelProviderFactory");
      return factory;
   }
}
