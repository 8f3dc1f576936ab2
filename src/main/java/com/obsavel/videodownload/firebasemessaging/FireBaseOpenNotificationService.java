/*
 * Runs when a notification posted by MyFirebaseMessagingService is tapped or dismissed: the
 * PendingIntent starts this service with an action type and the original RemoteMessage, onStart
 * passes taps whose data carries clickType, clickValue and h5Url to PushClickHandler, and the
 * service then stops itself. Binding is not supported, since onBind returns null.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ca.CoroutineLauncher;

import com.google.firebase.messaging.RemoteMessage;

import push.PushClickHandler;

import java.util.Map;

/**
 * 用于处理点击的后，所要进行的操作
 */
public class FireBaseOpenNotificationService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        return null;
    }

    @Override
    public final void onCreate() {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        super.onCreate();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        super.onStart(intent, startId);

        // Android's default onStartCommand calls this method, and a restarted sticky service can
        // receive a null intent, which is ignored here.
        if (intent == null) {
            return;
        }

        // 1 is a tap on the notification, 0 its dismissal (the delete intent).
        int actionType = intent.getIntExtra("uActionType", 0);
        // This is the RemoteMessage that MyFirebaseMessagingService put into both PendingIntents;
        // without it there is nothing to handle.
        RemoteMessage remoteMessage = intent.getParcelableExtra("uMessage");

        if (remoteMessage == null) {

            return;
        }

        Map<String, String> data = remoteMessage.getData();
        try {
            // Only taps act. A dismissal (0), or a message missing any of the three keys, goes
            // straight to stopping the service. Exceptions from the handler are printed, so
            // stopService still runs.
            if (actionType == 1 && data.containsKey("clickType") && data.containsKey("clickValue") && data.containsKey("h5Url")) {
                PushClickHandler.handle(this, data.get("clickType"), data.get("clickValue"), data.get("h5Url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭后台服务
        super.stopService(intent);
    }
}
