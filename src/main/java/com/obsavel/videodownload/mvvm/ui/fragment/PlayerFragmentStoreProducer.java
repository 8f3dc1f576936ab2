/*
 * Returns the ViewModelStore of whatever owner the wrapped producer yields. Paired with
 * PlayerFragmentOwnerProducer, this is the fragment's own store, so each PlayerFragment gets its
 * own PlayerViewModel. The cast fails if the produced object is not a ViewModelStoreOwner.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PlayerFragmentStoreProducer extends Lambda implements Function0 {
   public final Function0 ownerProducer;

   public PlayerFragmentStoreProducer(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
