package com.obsavel.videodownload.mvvm.ui.fragment;

import a.f;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import d9.a_2;

import e9.i_2;

public final class PlayerFragmentStoreProducer extends i_2 implements a_2 {
   public final a_2 ownerProducer;

   public PlayerFragmentStoreProducer(a_2 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      // The owner is resolved on every call. It must implement ViewModelStoreOwner or this cast
      // throws ClassCastException.
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
      f.h(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
