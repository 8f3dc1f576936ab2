package util

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.utils.ServerConfig
import db.DbUtils
import download.DownloadItem
import java.io.File
import java.util.Collections

/**
 * The download queue on top of OkDownload. Each media item of the beans becomes a row of
 * file_info and an OkDownload task writing into the download folder; at most maxTaskCount tasks run
 * at once.
 */
object DownloadTaskManager {

    /**
     * The tasks that have not finished, rebuilt from file_info by the main screen.
     */
    @JvmField
    val taskList: MutableList<DownloadTask> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun setMaxTaskCount(count: Int) {
        DownloadDispatcher.setMaxParallelRunningCount(count)
    }

    /**
     * Queues every media item of the beans into parentPath. ext forces the file extension (e.g.
     * "mp3"); otherwise it comes from the URL or the item's type. post gives the post's URL and
     * poster, which are recorded with the tasks and in poster_info.
     */
    @JvmStatic
    @JvmOverloads
    fun download(
        list: List<DownloadMediaBean>,
        parentPath: String,
        callback: DownloadCallback,
        ext: String? = null,
        post: DlTasksData? = null
    ) {
        val tasks = ArrayList<DownloadTask>()
        val now = System.currentTimeMillis()
        var index = 0
        for (bean in list) {
            for (media in bean.mediaBeanList) {
                val url = media.path
                if (url.isNullOrBlank()) continue
                val fileExt = ext ?: extensionOf(url, media.type)
                val file = File(parentPath, sourceName(callback.fromType) + "_" + now + "_" + index++ + "." + fileExt)
                val item = DownloadItem()
                item.downloadUrl = url
                item.file = file
                item.downloadType = -1
                item.downloadFrom = callback.fromType
                item.subType = callback.subType
                item.mediaType = mimeTypeOf(fileExt)
                item.caption = bean.captionText ?: media.postCaption
                item.label = bean.label
                item.postUrl = post?.postUrl
                item.posterName = post?.author
                item.posterPortrait = post?.headThumbText
                item.posterStoryUrl = post?.headUrl
                item.createTime = now
                DbUtils.insertFileInfo(item)
                val task = DownloadTask.Builder(ServerConfig.resolve(url), parentPath, file.name)
                    .setMinIntervalMillisCallbackProcess(300)
                    .setPassIfAlreadyCompleted(false)
                    .build()
                taskList.add(task)
                tasks.add(task)
            }
        }
        val author = post?.author
        if (tasks.isNotEmpty() && !author.isNullOrBlank()) {
            DbUtils.savePoster(author, post.headThumbText, post.headUrl)
        }
        if (tasks.isNotEmpty()) {
            DownloadTask.enqueue(tasks.toTypedArray(), callback)
        }
    }

    /**
     * Stops the task that writes the file, and deletes the file and its record.
     */
    @JvmStatic
    fun delete(filePath: String) {
        synchronized(taskList) {
            val iterator = taskList.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                if (task.file?.absolutePath == filePath) {
                    task.cancel()
                    iterator.remove()
                }
            }
        }
        File(filePath).delete()
        DbUtils.deleteFileInfo(filePath)
    }

    /**
     * Downloads the file of a failed task again from the start.
     */
    @JvmStatic
    fun retry(filePath: String) {
        val item = DbUtils.queryByFilePath(filePath) ?: return
        delete(filePath)
        item.downloadType = -1
        item.currentOffset = 0
        item.createTime = System.currentTimeMillis()
        DbUtils.insertFileInfo(item)
        val task = DownloadTask.Builder(ServerConfig.resolve(item.downloadUrl), item.file.parent ?: "", item.file.name)
            .setMinIntervalMillisCallbackProcess(300)
            .setPassIfAlreadyCompleted(false)
            .build()
        taskList.add(task)
        task.enqueue(DownloadCallback(item.downloadFrom, item.subType))
    }

    /**
     * The first part of a file name, which the player's lists read to pick the source badge.
     */
    private fun sourceName(fromType: Int): String = when (fromType) {
        9 -> "facebook"
        10 -> "twitter"
        11 -> "tiktok"
        else -> "ins"
    }

    private fun extensionOf(url: String, type: String?): String {
        val path = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val ext = path.substringAfterLast('.', "").lowercase()
        if (ext in listOf("mp4", "jpg", "jpeg", "png", "webp", "gif", "mp3", "m4a")) return ext
        return if (type != null && type.contains("image")) "jpg" else "mp4"
    }

    private fun mimeTypeOf(ext: String): String = when (ext.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "gif" -> "image/gif"
        "mp3" -> "audio/mpeg"
        "m4a" -> "audio/mp4"
        else -> "video/mp4"
    }
}
