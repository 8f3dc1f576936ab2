/*
 * Shows the safe box item list and keeps it current. onCreate sets up the toolbar and the add
 * button, observes the view model's safeList, and asks the view model to load once. An EventBus
 * subscription reloads the list whenever an item is added or deleted elsewhere. The add button
 * opens SafeAddActivity and the toolbar home button closes the screen. Views are fetched through a
 * per-activity cache of findViewById results.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SafeListViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import m7.DataObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import safebox.SafeItem;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SafeListActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Shared static launcher; see SafeListLauncher.launch for how a null context is handled.
    */
   public static final SafeListActivity.SafeListLauncher launcher = new SafeListActivity.SafeListLauncher();
   public final ViewModelLazy viewModel;
   public SafeListAdapter adapter;
   public ArrayList<SafeItem> items = new ArrayList<>();
   public final ArrayList<VideoFileData> videoFiles;
   /**
    * Maps boxed view ids to views already found; findViewByIdCached fills it and it lives as long
    * as the activity.
    */
   public LinkedHashMap viewCache;

   public SafeListActivity() {
      this.viewCache = new LinkedHashMap();
      // The view model is resolved lazily from the activity's store, factory and creation extras
      SafeListFactoryProvider factoryProvider = new SafeListFactoryProvider(this);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SafeListViewModel.class), new SafeListStoreProvider(this), factoryProvider, new SafeListExtrasProvider(this));
      this.videoFiles = new ArrayList<>();
   }

   @Override
   public void onClick(View v) {
      // Only the add button is handled; a click on any other view this listener is attached to
      // does nothing.
      if (v.getId() == R.id.ibSafeAdd) {
         Intent intent = new Intent(this, SafeAddActivity.class);
         this.startActivity(intent);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_safe_list);
      // Registration here must stay paired with the unregister in onDestroy, otherwise the bus
      // keeps holding and notifying a destroyed activity.
      EventBus.getDefault().register(this);
      this.setSupportActionBar((Toolbar)this.findViewByIdCached(R.id.toolBarSafe));
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setHomeButtonEnabled(true);
      }

      supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setTitle(R.string.str_safe_box);
      }

      ImageButton addButton = (ImageButton) this.findViewByIdCached(R.id.ibSafeAdd);
      addButton.setOnClickListener(this);
      // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed;
      // loadData then starts the first fetch.
      this.getViewModel().safeList.observe(this, new DataObserver(this, 4));
      this.getViewModel().loadData();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEvent(MyEvent event) {
      // Both tags fall through to the same reload, and any other tag, such as SET_PIN_SUCCESS, is
      // ignored; ThreadMode.MAIN makes this run on the main thread.
      switch (event.getTag()) {
         case MyEvent.SAFE_ADD_SUCCESS:
         case MyEvent.SAFE_DEL_SUCCESS:
            this.getViewModel().loadData();
      }

   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // The home (up) button only finishes the activity; super is still called and its result
      // returned for every item.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Returns the view for an id, looking it up once and caching it; a missing view is not cached,
    * so later calls search the layout again and return null again.
    */
   public final View findViewByIdCached(int id) {
      LinkedHashMap cache = this.viewCache;
      View view = (View)cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   public final SafeListViewModel getViewModel() {
      // The first call creates the SafeListViewModel or fetches it from the activity's store;
      // later calls return the same instance held by ViewModelLazy.
      return (SafeListViewModel)this.viewModel.getValue();
   }

   public static final class SafeListLauncher {
      public final void launch(Context context) {
         Intent intent = new Intent(context, SafeListActivity.class);
         // With a null context the intent is built but nothing is started.
         if (context != null) {
            context.startActivity(intent);
         }

      }
   }
}
