package com.obsavel.videodownload.mvvm.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SafeListExtrasProvider extends Lambda implements Function0 {
   public final ComponentActivity activity;

   public SafeListExtrasProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      CreationExtras creationExtras = this.activity.getDefaultViewModelCreationExtras();
      return creationExtras;
   }
}
