/*
 * Turns each finished-download row into a TaskEntity that carries a VideoFileData, keeping the
 * query's newest-first order. File size and modification time come from the file while it exists
 * and from the stored row otherwise, so records whose file was removed still appear.
 */
package records

import android.content.Context
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import database.DatabaseHelper
import database.FrequencyItem
import db.DbUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The finished downloads (table file_info, download_type 1), newest first, each with the data of
 * its file and the poster it came from.
 */
fun Context.loadRecords(): List<TaskEntity>? {
    // The database is set up before the query reads it.
    DatabaseHelper.init(this)
    // Dates are built from createTime as year/month/day with slashes, in the device's default
    // locale.
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    val records = ArrayList<TaskEntity>()
    for (item in DbUtils.queryFileInfo("select * from file_info where download_type = 1 order by create_time desc")) {
        val task = TaskEntity()
        task.setFile(item.file)
        task.downloadUrl = item.downloadUrl
        task.downloadType = item.downloadType
        task.currentOffset = item.currentOffset
        task.totalLength = item.totalLength
        task.downloadFrom = item.downloadFrom
        val data = VideoFileData()
        data.name = item.file.name
        data.path = item.file.absolutePath
        data.type = item.mediaType
        data.size = if (item.file.exists()) item.file.length() else item.totalLength
        data.lastModified = if (item.file.exists()) item.file.lastModified() else item.createTime
        data.date = dateFormat.format(Date(item.createTime))
        data.downloadType = item.downloadType
        // The records are finished downloads, so canDownload is false.
        data.canDownload = false
        task.videoFileData = data
        // A row with a blank poster name leaves posterData unset.
        if (!item.posterName.isNullOrBlank()) {
            val poster = FrequencyItem()
            poster.name = item.posterName
            poster.portrait = item.posterPortrait
            poster.storyUrl = item.posterStoryUrl
            task.posterData = poster
        }
        records.add(task)
    }
    return records
}
