/*
 * Gives TagsFragment's lazy view model the host activity's ViewModelStore, so the fragment and its
 * activity share one SearchViewModel. Like the factory producer, it throws IllegalStateException
 * from requireActivity if it is invoked while the fragment is detached.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TagsFragmentStoreProducer extends Lambda implements Function0 {
   public final Fragment fragment;

   public TagsFragmentStoreProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      ComponentActivity activity = this.fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      ViewModelStore viewModelStore = activity.getViewModelStore();
      Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "requireActivity().viewModelStore");
      return viewModelStore;
   }
}
