/*
 * Collects the email for the safe box. The user types an address and taps next in the menu, and
 * the address is checked against a pattern. On success, the PIN passed in the launching intent and
 * the email are written to preferences, a success event is tracked, the safe list opens, a
 * SET_PIN_SUCCESS event is posted and this screen closes. An invalid address only shows a short
 * toast.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import analytics.EventTracker;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import prefs.AppContextHolder;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import click.ViewClickAction;

import s1.ViewClickHandler;

import org.greenrobot.eventbus.EventBus;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SetEmailActivity extends BaseActivity {
   public static final SetEmailActivity.SetEmailCompanion companion = new SetEmailActivity.SetEmailCompanion();
   /**
    * Per-activity map from view id to found view, used by findViewByIdCached.
    */
   public LinkedHashMap viewCache = new LinkedHashMap();

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_set_email);
      this.setSupportActionBar((Toolbar)this.findViewByIdCached(R.id.toolBarSetEmail));
      Toolbar toolbar = (Toolbar)this.findViewByIdCached(R.id.toolBarSetEmail);
      if (toolbar != null) {
         toolbar.setNavigationIcon(R.drawable.ic_tab_back);
      }

      ((Toolbar)this.findViewByIdCached(R.id.toolBarSetEmail)).setNavigationOnClickListener(new ViewClickAction(this, 4));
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

      ((EditText)this.findViewByIdCached(R.id.etEmail)).requestFocus();
      ((RobotoRegularTextView)this.findViewByIdCached(R.id.tvSetEmailPolicy)).setOnClickListener(new ViewClickHandler(this, 10));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // menu_pin supplies the action_next item that onOptionsItemSelected handles.
      this.getMenuInflater().inflate(R.menu.menu_pin, menu);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_next) {
         String emailStr = ((EditText)this.findViewByIdCached(R.id.etEmail)).getText().toString();
         String pinStr = this.getIntent().getStringExtra("pinStr");
         if (Pattern.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", emailStr)) {
            // The PIN is written only when the launching intent carried a pinStr extra; otherwise
            // this code leaves any stored PIN unchanged.
            if (pinStr != null) {
               AppContextHolder.putString(this, "pin_info", pinStr);
            }

            AppContextHolder.putString(this, "email_info", emailStr);
            EventTracker.get(this).track("SET_SAFE_BOX_SUC", "保险箱设置密码成功");
            // The steps run in order: store, track, open the list, post the event, finish.
            // SafeListActivity's onEvent reacts only to the add and delete tags, so this event
            // triggers no reload there.
            Intent intent = new Intent(this, SafeListActivity.class);
            this.startActivity(intent);
            EventBus.getDefault().post(new MyEvent(MyEvent.SET_PIN_SUCCESS, (Bundle) null));
            this.finish();
         } else {
            // The toast uses the application instance as its context, and the screen stays open so
            // the address can be corrected.
            Toast.makeText(VideoDownApplication.instance, R.string.str_set_email_error_tip, Toast.LENGTH_SHORT).show();
         }
      }

      // super is called for every item, including action_next after finish.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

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

   public static final class SetEmailCompanion {
   }
}
