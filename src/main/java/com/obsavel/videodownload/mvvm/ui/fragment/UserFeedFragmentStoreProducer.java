/*
 * Returns the ViewModelStore of the owner the wrapped producer yields. With
 * UserFeedFragmentOwnerProducer, this is the fragment's own store, so each UserFeedFragment gets
 * its own UserDetailViewModel. The cast fails if the produced object is not a ViewModelStoreOwner.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserFeedFragmentStoreProducer extends Lambda implements Function0 {
   public final Function0 ownerProducer;

   public UserFeedFragmentStoreProducer(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
      Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
