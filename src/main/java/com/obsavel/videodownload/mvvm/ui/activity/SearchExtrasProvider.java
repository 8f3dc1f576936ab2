/*
 * Supplies ViewModelLazy with the activity's default creation extras, read fresh on each invoke;
 * the zero passed to Lambda is this no-argument function's arity.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SearchExtrasProvider extends Lambda implements Function0 {
   public final ComponentActivity activity;

   public SearchExtrasProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      return this.activity.getDefaultViewModelCreationExtras();
   }
}
