package media

import android.media.MediaMetadataRetriever
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import fileutils.FileNameUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Describes a file on disk as a VideoFileData: name, path, MIME type, size, date and, when asked
 * and the file is a video or an audio, its duration.
 */
object FileDataReader {

    fun readFileData(file: File, readDuration: Boolean): VideoFileData {
        val data = VideoFileData()
        data.name = file.name
        data.path = file.absolutePath
        data.type = FileNameUtil.getFileType(file.name)
        data.size = file.length()
        data.lastModified = file.lastModified()
        data.date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(file.lastModified()))
        data.downloadType = 1
        if (readDuration && (data.type.startsWith("video") || data.type.startsWith("audio"))) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                data.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } catch (e: RuntimeException) {
                // a file the retriever cannot read shows no length
                data.duration = 0L
            } finally {
                retriever.release()
            }
        }
        return data
    }
}
