/*
 * Lists the entries of AdManager.nativeAds in a vertical list under a toolbar with an up arrow and
 * the more-apps title. Closing goes through the finish override, which tells
 * AdManager.onActivityClosed first, so the up arrow and any other finish call both report the
 * close before the activity ends.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.mvvm.ui.adapter.MoreAppListAdapter;

import java.util.LinkedHashMap;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

import ads.AdManager;

public final class MoreAppsActivity extends BaseActivity {
    public MoreAppListAdapter adapter;

    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Tells AdManager before the activity finishes, on every path that calls finish.
     */
    @Override
    public final void finish() {
        AdManager.INSTANCE.onActivityClosed(this);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_apps);
        // The toolbar must be set as action bar before getSupportActionBar can return it; each
        // later call is still null-checked, so a missing action bar just skips that setting.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarMoreApps));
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
            supportActionBar3.setTitle(R.string.str_more_app);
        }
        // The adapter is built from the static AdManager.nativeAds list, so the screen shows
        // whatever that list holds.
        this.adapter = new MoreAppListAdapter(AdManager.nativeAds);
        ((RecyclerView) findCachedView(R.id.rvMoreApps)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findCachedView(R.id.rvMoreApps)).setAdapter(this.adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The home id is the toolbar's up arrow; after finish the item still goes to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // looks a view up once and keeps it by id
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(id));
        // Only found views are cached; a missing id is looked up again on each call and gives
        // null.
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                linkedHashMap.put(Integer.valueOf(id), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }
}
