/*
 * Asks for the safe-box PIN. onCreate sets the toolbar as the action bar with an up arrow and the
 * safe-box title. It focuses the PingEditView and hands input completion to a PinInputListener
 * built with this activity. The forget link logs an analytics event, opens FindPinActivity and
 * finishes this screen, and the up arrow also finishes it. Views are fetched through the same
 * id-keyed findCachedView cache.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import analytics.EventTracker;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import m7.PinInputListener;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class PutPinActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.tvPutPinForget) {
            EventTracker.get(this).track("SAFE_CLICK_FORGET", "保险箱点击忘记密码");
            Intent intent = new Intent(PutPinActivity.this, FindPinActivity.class);
            PutPinActivity.this.startActivity(intent);
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_pin);
        // setSupportActionBar must come first, or getSupportActionBar returns null and every
        // toolbar setup step below is skipped.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarPutPin));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The action bar is fetched again before each setting, and each step is skipped on null.
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
        }

        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.str_safe_box);
        }

        ((PingEditView) findCachedView(R.id.etPassword)).requestFocus();
        ((PingEditView) findCachedView(R.id.etPassword)).setInputFinishListener(new PinInputListener(this));

        ((RobotoRegularTextView) findCachedView(R.id.tvPutPinForget)).setOnClickListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
       // Finishes on the up arrow but still defers to super for the return value.
       if (item.getItemId() == android.R.id.home) {
           PutPinActivity.this.finish();
       }

        return super.onOptionsItemSelected(item);
    }

    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Caches hits from findViewById by id; misses return null and are looked up again on the next
     * call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found != null) {
                cache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }

        return view;
    }

}
