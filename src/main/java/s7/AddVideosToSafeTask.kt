package s7

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.activity.SafeAddActivity
import com.obsavel.videodownload.mvvm.viewmodel.SafeAddViewModel
import database.DatabaseHelper
import db.DbUtils
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the ticked downloaded files into the safe box: each file goes into the app's private safe
 * folder, gets a row in hide_info (with the path it came from) and leaves the download records
 * (file_info) and the media store. The result (true when every file was moved) goes to
 * statusLiveData.
 */
class AddVideosToSafeTask(
    private val model: SafeAddViewModel,
    private val activity: SafeAddActivity,
    private val files: ArrayList<VideoFileData>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity.applicationContext
        val moved = withContext(Dispatchers.IO) {
            val dir = safeDir(context)
            var all = true
            val leftPaths = ArrayList<String>()
            for (data in files) {
                val path = data.path
                if (path == null) {
                    all = false
                    continue
                }
                val source = File(path)
                var target = File(dir, source.name)
                if (target.exists()) {
                    target = File(dir, System.currentTimeMillis().toString() + "_" + source.name)
                }
                if (!moveFile(source, target)) {
                    all = false
                    continue
                }
                val values = ContentValues()
                values.put("file_path", target.absolutePath)
                values.put("origin_path", source.absolutePath)
                values.put("name", data.name)
                values.put("type", data.type)
                values.put("create_time", System.currentTimeMillis())
                DatabaseHelper.getInstance().writableDatabase.insert("hide_info", null, values)
                DbUtils.deleteFileInfo(source.absolutePath)
                leftPaths.add(source.absolutePath)
            }
            if (leftPaths.isNotEmpty()) {
                // The media store drops the entries of the files that left the download folder.
                MediaScannerConnection.scanFile(context, leftPaths.toTypedArray(), null, null)
            }
            all
        }
        model.statusLiveData.value = moved
    }

    companion object {

        /**
         * The safe folder: private to the app; its path contains File.separator + "safe", which the
         * player uses to tell safe-box files apart.
         */
        @JvmStatic
        fun safeDir(context: Context): File {
            val dir = File(context.filesDir, "safe")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        /**
         * Moves a file, copying it when a rename is not possible (another storage volume).
         */
        @JvmStatic
        fun moveFile(source: File, target: File): Boolean {
            if (source.renameTo(target)) {
                return true
            }
            return try {
                source.copyTo(target, true)
                source.delete()
                true
            } catch (e: IOException) {
                target.delete()
                false
            }
        }
    }
}
