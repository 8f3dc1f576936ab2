/*
 * Shows a PIN entry screen and closes itself when an EventBus event tagged SET_PIN_SUCCESS
 * arrives. The activity is registered on the default EventBus in onCreate and unregistered in
 * onDestroy, so events reach onEvent only between those two calls. The password field gets focus
 * and an InputFinishListener built with this activity, and toolbar navigation clicks go to a
 * NavigationClickListener.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import java.util.LinkedHashMap;

import activitycallbacks.InputFinishListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import clicklisteners.NavigationClickListener;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SetPinActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Maps view id to view; findCachedView fills it, and entries stay for the activity's whole
     * life.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin);
        // EventBus refuses to register a class that has no @Subscribe method, so onEvent must keep
        // its annotation.
        EventBus.getDefault().register(this);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarSetPin));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeButtonEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setTitle(R.string.str_safe_box);
        }
        // The navigation listener below is set after setSupportActionBar, because that call
        // installs the action bar's own navigation handling on the toolbar and would override a
        // listener set earlier.
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolBarSetPin);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_tab_back);
        }
        ((Toolbar) findCachedView(R.id.toolBarSetPin)).setNavigationOnClickListener(new NavigationClickListener(this, 11));
        ((PingEditView) findCachedView(R.id.etPassword)).requestFocus();
        ((PingEditView) findCachedView(R.id.etPassword)).setInputFinishListener(new InputFinishListener(this));
    }

    // Closes the screen when the PIN flow reports completion.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        Intrinsics.checkNotNullParameter(myEvent, "event");
        // Every other tag is ignored.
        if (myEvent.getTag() == MyEvent.SET_PIN_SUCCESS) {
            finish();
        }
    }

    // Looks up a view by id and caches it once found.
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view != null) {
            return view;
        }
        View view2 = findViewById(i);
        // Ids with no view are not cached, so each call for them searches again and returns null.
        if (view2 == null) {
            return null;
        }
        linkedHashMap.put(i, view2);
        return view2;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus would keep a reference to the finished activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        return super.onOptionsItemSelected(menuItem);
    }
}
