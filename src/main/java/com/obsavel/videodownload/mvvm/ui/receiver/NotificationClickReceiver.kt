package com.obsavel.videodownload.mvvm.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService

/**
 * A tap on the download notification opens the download screen: the record tab when the task it
 * shows has finished, the downloading tab otherwise.
 */
class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val open = Intent(context, DownloadInfoActivity::class.java)
        open.putExtra("tabPos", if (DownloadObserveService.currentTask?.downloadType == 1) 1 else 0)
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(open)
    }
}
