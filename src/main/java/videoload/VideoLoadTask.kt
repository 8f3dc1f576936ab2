package videoload

import android.content.Context
import android.webkit.MimeTypeMap
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.UiState
import storage.StoragePaths

/**
 * The load of a player list: scans the download folder (with its subfolders) on the IO thread for
 * the files of mediaType (0 all media, 1 videos, 2 images, 3 audio), sorts them by sortType (0 date,
 * newest first; 1 name, A to Z; sortReverse turns the order round), groups them by day
 * (PlayerViewModel.groupVideosByDate; date rows only when sorted by date) as rows of itemType
 * (0 list, 1 grid) and posts the rows to videoFiles.
 */
class VideoLoadTask(
    private val isRefresh: Boolean,
    private val viewModel: PlayerViewModel,
    private val mediaType: Int,
    private val context: Context,
    private val sortType: Int,
    private val sortReverse: Boolean,
    private val itemType: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isRefresh) {
            viewModel.liveData.value = UiState.Loading()
        }
        val rows = withContext(Dispatchers.IO) {
            val files = ArrayList<VideoFileData>()
            collect(File(StoragePaths.getDownloadDir()), files)
            val sorted = if (sortType == 0) {
                files.sortedByDescending { it.lastModified }
            } else {
                files.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })
            }
            PlayerViewModel.groupVideosByDate(
                viewModel,
                if (sortReverse) sorted.reversed() else sorted,
                sortType,
                itemType
            )
        }
        viewModel.videoFiles.value = rows
    }

    private fun collect(dir: File, out: MutableList<VideoFileData>) {
        val children = dir.listFiles() ?: return
        for (file in children) {
            if (file.isDirectory) {
                collect(file, out)
                continue
            }
            val type = typeOf(file) ?: continue
            val wanted = when (mediaType) {
                1 -> type.startsWith("video")
                2 -> type.startsWith("image")
                3 -> type.startsWith("audio")
                else -> true
            }
            if (wanted) {
                out.add(toVideoFileData(file, type))
            }
        }
    }

    companion object {
        private val EXTRA_TYPES = mapOf(
            "mp4" to "video/mp4", "m4v" to "video/mp4", "3gp" to "video/3gpp", "webm" to "video/webm",
            "mkv" to "video/x-matroska", "mov" to "video/quicktime", "ts" to "video/mp2ts",
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
            "webp" to "image/webp", "heic" to "image/heic", "bmp" to "image/bmp",
            "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/aac", "wav" to "audio/x-wav",
            "ogg" to "audio/ogg", "flac" to "audio/flac", "amr" to "audio/amr", "opus" to "audio/opus"
        )

        /** The mime type of a media file by its extension; null for anything that is not media. */
        @JvmStatic
        fun typeOf(file: File): String? {
            val extension = file.extension.lowercase(Locale.ROOT)
            if (extension.isEmpty()) return null
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: EXTRA_TYPES[extension]
                ?: return null
            return if (type.startsWith("video") || type.startsWith("image") || type.startsWith("audio")) type else null
        }

        /** One row of a file: path, name, mime type, day (yyyy/MM/dd), change time and size. */
        @JvmStatic
        fun toVideoFileData(file: File, type: String): VideoFileData {
            val data = VideoFileData()
            data.path = file.absolutePath
            data.name = file.name
            data.album = file.parentFile?.name ?: ""
            data.type = type
            data.lastModified = file.lastModified()
            data.date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(data.lastModified))
            data.size = file.length()
            return data
        }
    }
}
