/*
 * Gives TagsFragment's lazy view model the host activity's default ViewModelProvider factory, so
 * SearchViewModel is built as the activity would build it. requireActivity throws
 * IllegalStateException when the fragment is not attached, so the lazy value has to be read first
 * while the fragment is attached.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TagsFragmentFactoryProducer extends Lambda implements Function0 {
   public final Fragment fragment;

   public TagsFragmentFactoryProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      ComponentActivity activity = this.fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
      Intrinsics.checkExpressionValueIsNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
      return factory;
   }
}
