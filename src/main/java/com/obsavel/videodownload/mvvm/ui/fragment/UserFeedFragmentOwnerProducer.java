package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import d9.a_2;

import e9.i_2;

public final class UserFeedFragmentOwnerProducer extends i_2 implements a_2 {
   public final Fragment fragment;

   public UserFeedFragmentOwnerProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   /**
    * Supplies the fragment itself as the ViewModel owner, scoping the model to this fragment.
    */
   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
