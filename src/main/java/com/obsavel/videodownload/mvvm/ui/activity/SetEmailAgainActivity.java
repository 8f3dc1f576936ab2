/*
 * Confirms the safe box email by asking for it a second time. Tapping next compares the typed text
 * with the emailStr extra from the launching intent. When they are equal, it stores the optional
 * PIN and the email in preferences, tracks success, opens the safe list, posts SET_PIN_SUCCESS and
 * closes. A mismatch only shows a toast, and this screen does no address format check.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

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

import prefs.AppContextHolder;

import java.util.LinkedHashMap;

import click.ViewClickAction;

import org.greenrobot.eventbus.EventBus;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SetEmailAgainActivity extends BaseActivity {
   public static final int initialCode = 0;
   /**
    * Per-activity view cache used by findViewByIdCached.
    */
   public LinkedHashMap viewCache = new LinkedHashMap();

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_set_email_again);
      this.setSupportActionBar((Toolbar)this.findViewByIdCached(R.id.toolBarSetEmailAgain));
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

      Toolbar toolbar = (Toolbar)this.findViewByIdCached(R.id.toolBarSetEmailAgain);
      if (toolbar != null) {
         toolbar.setNavigationIcon(R.drawable.ic_tab_back);
      }

      ((Toolbar)this.findViewByIdCached(R.id.toolBarSetEmailAgain)).setNavigationOnClickListener(new ViewClickAction(this, 5));
      ((EditText)this.findViewByIdCached(R.id.etEmail)).requestFocus();
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // Inflates menu_pin, which provides the action_next item.
      this.getMenuInflater().inflate(R.menu.menu_pin, menu);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_next) {
         String emailStr1 = ((EditText)this.findViewByIdCached(R.id.etEmail)).getText().toString();
         String emailStr2 = this.getIntent().getStringExtra("emailStr");
         String pinStr = this.getIntent().getStringExtra("pinStr");
         if (Intrinsics.areEqual(emailStr1, emailStr2)) {
            if (pinStr != null) {
               AppContextHolder.putString(this, "pin_info", pinStr);
            }

            // emailStr2 is stored, and on this branch it equals the typed text.
            AppContextHolder.putString(this, "email_info", emailStr2);
            // Same success sequence as the first email screen: store, track, open the list, post
            // the event, finish.
            EventTracker.get(this).track("SET_SAFE_BOX_SUC", "保险箱设置密码成功");
            Intent intent = new Intent(this, SafeListActivity.class);
            this.startActivity(intent);
            EventBus.getDefault().post(new MyEvent(MyEvent.SET_PIN_SUCCESS, (Bundle) null));
            this.finish();
         } else {
            // On a mismatch nothing is stored and the screen stays open for another try.
            Toast.makeText(VideoDownApplication.instance, R.string.str_set_email_match_tip, Toast.LENGTH_SHORT).show();
         }
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Returns a cached view or looks it up; null results are not cached, so a missing id is
    * searched again on each call.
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
}
