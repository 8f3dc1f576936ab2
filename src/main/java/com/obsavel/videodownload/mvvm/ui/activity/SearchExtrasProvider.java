package com.obsavel.videodownload.mvvm.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import d9.a_2;

import e9.i_2;

public final class SearchExtrasProvider extends i_2 implements a_2 {
   public final ComponentActivity activity;

   public SearchExtrasProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      CreationExtras creationExtras = this.activity.getDefaultViewModelCreationExtras();
      return creationExtras;
   }
}
