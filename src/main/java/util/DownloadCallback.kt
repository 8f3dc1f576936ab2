package util

import android.media.MediaScannerConnection
import android.os.Looper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import db.DbUtils
import org.greenrobot.eventbus.EventBus
import progress.DownloadProgress
import java.util.concurrent.ConcurrentHashMap

/**
 * Listener of one batch of downloads and the source it came from: fromType (1 link, 2 feed,
 * 3 story, 4 IGTV, 5 top image, 6 top label, 7 favourites, 8 Instagram link, 9 Facebook link,
 * 10 Twitter, 11 TikTok) and subType (for Instagram links 1 post, 2 reel, 3 IGTV). It keeps the
 * task's row of file_info up to date, publishes every change on DownloadProgress, and announces a
 * finished download (sticky MyEvent 10013).
 */
class DownloadCallback(val fromType: Int, val subType: Int?) : DownloadListener1() {

    private val speeds = ConcurrentHashMap<Int, SpeedCalculator>()

    private val lastOffsets = ConcurrentHashMap<Int, Long>()

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        speeds[task.id] = SpeedCalculator()
        update(task, 0, 0, 0)
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        update(task, 0, currentOffset, totalLength)
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        val speed = speeds[task.id]
        speed?.downloading(currentOffset - (lastOffsets[task.id] ?: 0L))
        lastOffsets[task.id] = currentOffset
        update(task, 0, currentOffset, totalLength)
    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        model: Listener1Assist.Listener1Model
    ) {
        speeds.remove(task.id)?.endTask()
        lastOffsets.remove(task.id)
        val file = task.file
        if (cause == EndCause.COMPLETED && file != null) {
            update(task, 1, file.length(), file.length())
            DownloadTaskManager.taskList.remove(task)
            // Makes the file visible to the media store, which the player's lists read.
            VideoDownApplication.instance?.let {
                MediaScannerConnection.scanFile(it, arrayOf(file.absolutePath), null, null)
            }
            EventBus.getDefault().postSticky(MyEvent(MyEvent.DOWNLOAD_SUCCESS, null))
        } else if (cause != EndCause.CANCELED) {
            val row = file?.let { DbUtils.queryByFilePath(it.absolutePath) }
            update(task, 2, row?.currentOffset ?: 0, row?.totalLength ?: 0)
        }
    }

    private fun update(task: DownloadTask, downloadType: Int, currentOffset: Long, totalLength: Long) {
        val file = task.file ?: return
        DbUtils.updateFileInfo(file.absolutePath, downloadType, currentOffset, totalLength)
        val entity = TaskEntity()
        entity.setFile(file)
        entity.downloadUrl = task.url
        entity.downloadType = downloadType
        entity.currentOffset = currentOffset
        entity.totalLength = totalLength
        entity.downloadFrom = fromType
        entity.speed = speeds[task.id]?.speed() ?: ""
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DownloadProgress.liveData.value = entity
        } else {
            DownloadProgress.liveData.postValue(entity)
        }
    }
}
