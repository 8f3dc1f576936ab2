/*
 * Shows download status in a notification from a started service. Each start command creates the
 * low-importance "download" channel on Android O and above and prepares RemoteViews in the
 * completed state. It builds a notification whose tap broadcasts to NotificationClickReceiver and,
 * below API 34, moves the service to the foreground with it. It then registers a ProgressObserver
 * with that builder on DownloadProgress.liveData. onDestroy leaves the foreground and unregisters
 * the observer. The companion fields are static, so one copy is shared across the whole process.
 */
package com.obsavel.videodownload.mvvm.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import androidx.collection.LruCache
import androidx.core.app.NotificationCompat
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.receiver.NotificationClickReceiver
import ca.CoroutineLauncher
import observer.ProgressObserver
import progress.DownloadProgress
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class DownloadObserveService : Service() {
    companion object {
        var currentTask: TaskEntity? = null
        /**
         * The androidx LruCache counts each entry as size 1 by default, so it holds up to 5 * 1024
         * = 5120 entries before evicting the least recently used.
         */
        val progressCache = LruCache<String, Int>(5 * 1024)
        /**
         * notificationId is the id passed to startForeground; lastNotificationId is set to it on
         * every start command.
         */
        var notificationId = 50
        var lastNotificationId = 50
    }

    private var notificationManager: NotificationManager? = null

    private var notificationViews: RemoteViews? = null

    private var progressObserver: ProgressObserver? = null

    /**
     * The observer was registered with observeForever, which is not tied to a lifecycle. Without
     * removing it here, it would keep receiving progress after the service is destroyed.
     */
    override fun onDestroy() {
        stopForeground(true)
        progressObserver?.let {
            DownloadProgress.liveData.removeObserver(it)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // NotificationChannel exists only from API 26. Creating a channel whose id already exists
        // leaves the existing channel in place, so repeated start commands are harmless here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(
                "download",
                "download_notification",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager?.createNotificationChannel(chan)
        }

        notificationViews = RemoteViews(packageName, R.layout.remoteview_download_notification)
        notificationViews?.setViewVisibility(R.id.ivNoticeTag, View.VISIBLE)
        notificationViews?.setImageViewResource(R.id.ivNoticeTag, R.drawable.ic_prompt_completed)
        notificationViews?.setViewVisibility(R.id.ivNoticeFailTag, View.GONE)
        notificationViews?.setViewVisibility(R.id.viewNoticeFailShade, View.GONE)
        notificationViews?.setTextViewText(
            R.id.tvNoticeStatus,
            resources.getString(R.string.str_download_complete)
        )

        val builder =
            NotificationCompat.Builder(this, "download").setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setAutoCancel(true)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across start commands.
        // From API 31 a mutability flag is required, hence FLAG_IMMUTABLE.
        val clickIntent =
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, NotificationClickReceiver::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        builder.setContentIntent(clickIntent)

        val notification: Notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The service is not moved to the foreground on API 34 and above
            if (CoroutineLauncher.isDebug) {
                Thread.currentThread().name
            }
        } else {
            // From API 29 the foreground start declares the data-sync service type; older versions
            // use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    notificationId,
                    notification,
                    android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(
                    notificationId, notification
                )
            }
        }

        lastNotificationId = notificationId
        // A new observer is registered on each start command and reads progress into this builder;
        // the one of the previous start command is removed first.
        progressObserver?.let { DownloadProgress.liveData.removeObserver(it) }
        progressObserver = ProgressObserver(this, builder)
        DownloadProgress.liveData.observeForever(progressObserver!!)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not supported; the service is driven only through start commands.
     */
    override fun onBind(intent: Intent): IBinder? = null
}
