package com.obsavel.ijkplayer_ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

/**
 * Hosts the floating player window: shows the video handed in as "fVideoData". FloatingUtils
 * stops this service when the window closes.
 */
public class FloatingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatingVideoData data = intent != null ? intent.getParcelableExtra("fVideoData") : null;
        if (data != null) {
            FloatingUtils.show(this, data);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the window must not outlive the service that owns it
        if (FloatingUtils.isShowing()) {
            FloatingUtils.release(this);
        }
    }
}
