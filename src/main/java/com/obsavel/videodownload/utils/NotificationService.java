/*
 * A started Service that shows or clears the app's notification through the shared
 * NotificationHelper singleton. ServiceLauncher.start sends actionType 1. onStart handles that
 * value by building a notification and posting it under id 6600. actionType 2 cancels every
 * notification on the helper's manager and stops the service. Any other value, or a null intent,
 * does nothing. onCreate creates the helper lazily under a lock and attaches this service to it
 * before any start request is handled. Binding is not offered.
 */
package com.obsavel.videodownload.utils;

import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import ca.CoroutineLauncher;

import java.lang.ref.WeakReference;

import notification.NotificationHelper;

public final class NotificationService extends Service {
    /**
     * Static entry point callers use to start the service without building the intent themselves.
     */
    public static final ServiceLauncher launcher = new ServiceLauncher();

    public static final class ServiceLauncher {
        public final void start(Context context) {
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("actionType", 1);
            // Below API 34 the intent goes through startForegroundService; on API 34 and above it
            // uses a plain startService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        // Returning null means bindService clients receive no binder; the service is only driven
        // by start intents.
        return null;
    }

    @Override
    public final void onCreate() {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        super.onCreate();
        // Double-checked locking on NotificationHelper.lock ensures that only one helper is
        // created when threads race. The WeakReference does not keep this service reachable on its
        // own.
        if (NotificationHelper.INSTANCE == null) {
            synchronized (NotificationHelper.lock) {
                if (NotificationHelper.INSTANCE == null) {
                    NotificationHelper.INSTANCE = new NotificationHelper(new WeakReference<>(this));
                }
            }
        }
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
        Intrinsics.checkNotNull(notificationHelper);
        // The singleton may already exist from an earlier service instance, so attach ties it to
        // this one on every creation.
        notificationHelper.attach(this);
    }

    /**
     * The system calls this legacy callback from the default onStartCommand, so each start request
     * arrives here.
     */
    @Override
    public final void onStart(Intent intent, int startId) {
        if (CoroutineLauncher.isDebug) {
            Thread.currentThread().getName();
        }
        super.onStart(intent, startId);
        if (intent != null) {
            // A missing extra reads as 0, which matches neither branch, so such a request is
            // ignored.
            int actionType = intent.getIntExtra("actionType", 0);
            if (actionType != 1) {
                if (actionType == 2) {
                    // This repeats the lazy creation so that the branch still works if INSTANCE is
                    // null at this point.
                    if (NotificationHelper.INSTANCE == null) {
                        synchronized (NotificationHelper.lock) {
                            if (NotificationHelper.INSTANCE == null) {
                                NotificationHelper.INSTANCE = new NotificationHelper(new WeakReference<>(this));
                            }
                        }
                    }
                    NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
                    Intrinsics.checkNotNull(notificationHelper);
                    NotificationManager notificationManager = notificationHelper.manager;
                    if (notificationManager != null) {
                        // cancelAll removes every notification the app has posted through this
                        // manager, not only id 6600.
                        notificationManager.cancelAll();
                    }
                    // The service stops itself once the notifications are cleared, so a later
                    // start request recreates it.
                    stopSelf();
                }
            } else {
                if (NotificationHelper.INSTANCE == null) {
                    synchronized (NotificationHelper.lock) {
                        if (NotificationHelper.INSTANCE == null) {
                            NotificationHelper.INSTANCE = new NotificationHelper(new WeakReference<>(this));
                        }
                    }
                }
                NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
                Intrinsics.checkNotNull(notificationHelper);
                Notification notification = notificationHelper.build();
                NotificationManager notificationManager = notificationHelper.manager;
                if (notificationManager != null) {
                    // A fixed id makes repeated start requests replace the same notification
                    // instead of stacking new ones. If the manager is null, nothing is posted.
                    notificationManager.notify(6600, notification);
                }
            }
        }
    }
}
