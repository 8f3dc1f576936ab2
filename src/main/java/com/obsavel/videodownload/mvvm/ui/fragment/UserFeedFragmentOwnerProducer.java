/*
 * Gives UserFeedFragment's lazy view model the fragment itself as its store owner;
 * UserFeedFragmentStoreProducer calls invoke to get it.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserFeedFragmentOwnerProducer extends Lambda implements Function0 {
   public final Fragment fragment;

   public UserFeedFragmentOwnerProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
