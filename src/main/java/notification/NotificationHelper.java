package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The standing notification of NotificationService (id 6600): the app's name with a line of text,
 * kept in the shade; a tap opens the app. One helper is shared (INSTANCE, created under lock by the
 * service); it holds the service only weakly and is attached again to each new service.
 */
public final class NotificationHelper {
    public static NotificationHelper INSTANCE;
    public static final Object lock = new Object();

    private static final String CHANNEL_ID = "notice";
    private static final int NOTIFICATION_ID = 6600;

    private WeakReference<Service> serviceRef;
    public NotificationManager manager;

    public NotificationHelper(WeakReference<Service> serviceRef) {
        this.serviceRef = serviceRef;
    }

    /**
     * Binds the helper to the running service: takes its NotificationManager, creates the channel
     * (API 26+) and, below API 34 where NotificationService is started with startForegroundService,
     * puts the service in the foreground with the notification.
     */
    public void attach(Service service) {
        serviceRef = new WeakReference<>(service);
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID + " Channel",
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            service.startForeground(NOTIFICATION_ID, build());
        }
    }

    public Notification build() {
        Service service = serviceRef.get();
        // The launcher's entry (the splash screen), as when the app's icon is tapped.
        Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, flags);
        return new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(R.string.str_notice_content))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
