/*
 * Activity that only shows the dialog_progress layout. It finishes itself when it is paused.
 */
package com.obsavel.videodownload.ads.util;

import android.app.Activity;
import android.os.Bundle;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public class AdProgressActivity extends Activity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_progress);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Calling finish in onPause closes this screen once it loses the foreground, so it is
        // never there to return to.
        finish();
    }
}
