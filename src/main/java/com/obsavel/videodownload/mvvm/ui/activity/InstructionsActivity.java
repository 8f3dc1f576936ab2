/*
 * Shows an instructions menu with a back button and two entries, each of which opens
 * InstructionsDetailActivity with an int "type" extra. onCreate registers the activity as click
 * listener for all three views, and onClick branches on the clicked view's id.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.LinkedHashMap;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InstructionsActivity extends BaseActivity implements View.OnClickListener {

    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * A null view or an id other than the three registered ones does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.ibInstructionsBack) {
            finish();
            return;
        }
        // The entry whose id ends in FromFacebook sends type 2, and the one ending in
        // FromInstagram sends type 1; InstructionsDetailActivity reads this number.
        if (num != null && num.intValue() == R.id.tvInstructionsDownloadFromFacebook) {
            Intent intent2 = new Intent(this, InstructionsDetailActivity.class);
            intent2.putExtra("type", 2);
            startActivity(intent2);
        } else if (num != null && num.intValue() == R.id.tvInstructionsDownloadFromInstagram) {
            Intent intent = new Intent(this, InstructionsDetailActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_instructions);
        ((AppCompatImageButton) findCachedView(R.id.ibInstructionsBack)).setOnClickListener(this);
        ((RobotoRegularTextView) findCachedView(R.id.tvInstructionsDownloadFromFacebook)).setOnClickListener(this);
        ((RobotoRegularTextView) findCachedView(R.id.tvInstructionsDownloadFromInstagram)).setOnClickListener(this);
    }

    // looks a view up once and keeps it by id
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(id));
        // Only found views are cached, so a missing id is looked up again on each call and gives
        // null.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
