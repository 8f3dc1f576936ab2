/*
 * Receives Firebase Cloud Messaging pushes. For a message with a notification payload, it posts a
 * local notification whose tap and dismissal both start FireBaseOpenNotificationService with the
 * RemoteMessage attached. onCreate stores the service instance in a field, and onMessageReceived
 * uses that field as the context for those intents, so it relies on the platform calling onCreate
 * first. The title, the body and an optional picUrl data entry shape the notification. When a
 * picture URL is present, the builder goes to a Glide bitmap target instead of being posted here.
 */
package com.obsavel.videodownload.firebasemessaging;

import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import ca.CoroutineLauncher;

import com.bumptech.glide.Glide;
import com.enjoy.ads.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import network.NetworkUtils;

import notification.NotificationImageTarget;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set to this in onCreate and null before that.
     */
    public MyFirebaseMessagingService service;

    @Override
    public final void onCreate() {
        super.onCreate();

        service = this;
    }

    public final void e() {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
    }

    public final void g() {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        String from = new StringBuilder("From: ").append(remoteMessage.getFrom()).toString();
        if (CoroutineLauncher.isDebug && from != null) {
            Thread.currentThread().getName();
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            String payload = new StringBuilder("Message data payload: ").append(remoteMessage.getData()).toString();
            if (CoroutineLauncher.isDebug && payload != null) {
                Thread.currentThread().getName();
            }
        }

        // Both intents target the same service and differ only in their extras: 0 marks a
        // dismissal and 1 a tap. They are built for every message, but only the notification
        // branch uses them.
        Intent intent = new Intent(service, FireBaseOpenNotificationService.class);
        intent.putExtra("uActionType", 0);
        intent.putExtra("uMessage", remoteMessage);
        Intent clickIntent = new Intent(service, FireBaseOpenNotificationService.class);
        clickIntent.putExtra("uActionType", 1);
        clickIntent.putExtra("uMessage", remoteMessage);

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            if (NetworkUtils.isConnected(service)) {
                String body = new StringBuilder("Message Notification Body: ").append(remoteMessage.getNotification().getBody()).toString();
                if (CoroutineLauncher.isDebug && body != null) {
                    Thread.currentThread().getName();
                }
            }

            String picUrl = null;
            Map<String, String> data = remoteMessage.getData();
            // picUrl is read from the data payload, not the notification payload; when the key is
            // absent it stays null.
            if (data.containsKey("picUrl")) {
                picUrl = data.get("picUrl");
            }

            String picUrlLog = Intrinsics.stringPlus("picUrl:", picUrl);
            if (CoroutineLauncher.isDebug && picUrlLog != null) {
                Thread.currentThread().getName();
            }

            String title = remoteMessage.getNotification().getTitle();
            String content = remoteMessage.getNotification().getBody();

            // A null body becomes empty text, and a null or empty title falls back to the app name
            // string, so the notification always has a title.
            if (content == null) {
                content = "";
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }


            String NOTIFICATION_CHANNEL_ID = "InsDownloader";
            Context context = getApplicationContext();
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent;
            PendingIntent deleteIntent;
            // Request code 0 here and 1 for the delete intent keep the two PendingIntents
            // distinct. PendingIntent matching ignores extras, so with equal codes
            // FLAG_UPDATE_CURRENT would overwrite one action type with the other. From API 31 (S)
            // a mutability flag is required, hence FLAG_IMMUTABLE on that branch. FLAG_ONE_SHOT
            // lets each PendingIntent be sent once.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getService(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                deleteIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                deleteIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            }

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Create the NotificationChannel, but only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID + " Channel", importance);
                // VISIBILITY_SECRET keeps these notifications off the lock screen. The lights are
                // red, and the vibration pattern waits 100 ms, vibrates 100 ms, then pauses 200
                // ms.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 100, 200});
                mNotificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder;
            // On O and later the builder is bound to the channel id. Older versions have no
            // channels and get a default priority instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

            } else {
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);

            }

            // Auto-cancel removes the notification when it is tapped, which also sends the content
            // PendingIntent. The delete PendingIntent is sent when the user dismisses it.
            notificationBuilder.setAutoCancel(true)
                    .setSmallIcon(videoeditor.videomaker.trim.music.videoeditorforyoutube.R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deleteIntent)
                    .setDefaults(Notification.DEFAULT_ALL);


            // Every notification uses the fixed id 1010, so each new push replaces the one still
            // shown. With a picUrl this method posts nothing itself; the builder and manager are
            // passed to NotificationImageTarget as Glide's bitmap target.
            if (picUrl == null || picUrl.equals("")) {
                mNotificationManager.notify(1010, notificationBuilder.build());
            } else {
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> requestBuilder = Glide.with(context).asBitmap();
                requestBuilder = requestBuilder.load(picUrl);
                requestBuilder.into(new NotificationImageTarget(notificationBuilder, mNotificationManager));
            }


        }
    }

    @Override
    public final void onNewToken(@NonNull String token) {
        // Only composes a debug log string from the refreshed registration token; this method
        // neither stores nor sends the token.
        String tokenLog = Intrinsics.stringPlus("=======firebase-message：" + " onNewToken" + "方法：", token);
        if (CoroutineLauncher.isDebug && tokenLog != null) {
            Thread.currentThread().getName();
        }
    }
}
