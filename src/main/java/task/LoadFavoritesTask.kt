/*
 * Turns stored favourite paths into VideoFileData for FavoriteViewModel. The query and the
 * per-item metadata reads run on Dispatchers.IO, while the LiveData writes happen in the caller's
 * context after withContext returns. Each path goes through toVideoFileData, which drops missing
 * or untyped files, and then readDuration for media types.
 */
package task

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import database.DatabaseHelper
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.UiState
import videoload.VideoLoadTask

/**
 * The load of FavoriteViewModel: reads the favourites (favorite_info, newest first) on the IO
 * thread, keeps those whose file still exists (or that are content URIs), with name, type and the
 * length of videos and audio, and posts them to videoList and their number to count.
 */
class LoadFavoritesTask(
    private val isRefresh: Boolean,
    private val viewModel: FavoriteViewModel,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isRefresh) {
            // Only a refresh shows the loading state; setting value requires the caller to be on
            // the main thread.
            viewModel.liveData.value = UiState.Loading()
        }
        val favorites = withContext(Dispatchers.IO) {
            val paths = ArrayList<String>()
            // use closes the cursor even if reading a row throws.
            DatabaseHelper.query("select file_path from favorite_info order by create_time desc", null).use { c ->
                while (c.moveToNext()) {
                    c.getString(0)?.let { paths.add(it) }
                }
            }
            // Entries that map to null are removed, so the list keeps the query's newest-first
            // order without gaps.
            paths.mapNotNull { toVideoFileData(it) }
        }
        // These writes also use value, so they need the main thread as well.
        viewModel.videoList.value = favorites
        viewModel.count.value = favorites.size
    }

    private fun toVideoFileData(key: String): VideoFileData? {
        val data: VideoFileData
        // Content URIs are kept without an existence check; the name and type become empty strings
        // when the URI or provider gives none.
        if (key.startsWith("content://")) {
            val uri = Uri.parse(key)
            data = VideoFileData()
            data.uri = uri
            data.name = uri.lastPathSegment ?: ""
            data.type = context.contentResolver.getType(uri) ?: ""
        } else {
            val file = File(key)
            if (!file.exists()) return null
            // A file whose type is not recognised is dropped, just like a missing one.
            val type = VideoLoadTask.typeOf(file) ?: return null
            data = VideoLoadTask.toVideoFileData(file, type)
        }
        // An empty type from a content URI skips the metadata read.
        if (data.type.startsWith("video") || data.type.startsWith("audio")) {
            data.duration = readDuration(data)
        }
        return data
    }

    private fun readDuration(data: VideoFileData): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            if (data.uri != null) {
                retriever.setDataSource(context, data.uri)
            } else {
                retriever.setDataSource(data.path)
            }
            // The duration comes back as text in milliseconds; a missing or non-numeric value
            // gives 0.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            // a file the retriever cannot read shows no length
            0L
        } finally {
            // Runs on every path, including after a failed setDataSource.
            retriever.release()
        }
    }
}
