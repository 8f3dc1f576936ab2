package observer

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import db.DbUtils
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

/**
 * Shows the download progress in the service's notification: the file being downloaded and its
 * percentage, then "complete" or "failed". When no task is waiting or running any more, the
 * service leaves the foreground (the last notification stays) and stops.
 */
class ProgressObserver(private val service: Service, private val builder: NotificationCompat.Builder) :
    Observer<TaskEntity> {

    override fun onChanged(value: TaskEntity) {
        DownloadObserveService.currentTask = value
        val key = value.filePath ?: return
        val name = value.file?.name ?: key.substringAfterLast('/')
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        when (value.downloadType) {
            1, 2 -> {
                DownloadObserveService.progressCache.remove(key)
                builder.setContentTitle(name)
                    .setContentText(
                        service.getString(if (value.downloadType == 1) R.string.str_download_complete else R.string.str_download_fail)
                    )
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                manager.notify(DownloadObserveService.notificationId, builder.build())
                if (DbUtils.queryFileInfo("select * from file_info where download_type in (-1, 0)").isEmpty()) {
                    ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
                    service.stopSelf()
                }
            }
            else -> {
                val total = value.totalLength
                val percent = if (total > 0) (value.currentOffset * 100 / total).toInt() else 0
                // Only a change of the whole percentage redraws the notification.
                if (DownloadObserveService.progressCache.get(key) == percent) return
                DownloadObserveService.progressCache.put(key, percent)
                builder.setContentTitle(name)
                    .setContentText("$percent%")
                    .setProgress(100, percent, total <= 0)
                    .setOngoing(true)
                manager.notify(DownloadObserveService.notificationId, builder.build())
            }
        }
    }
}
