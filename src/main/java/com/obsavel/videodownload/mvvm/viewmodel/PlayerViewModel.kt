/*
 * Builds adapter rows from a list of video files and fills in each video's duration on demand.
 * groupVideosByDate turns a flat list into rows, adding a date header row before each run of
 * same-date videos when the group mode is 0. changeItemType reruns that grouping under the saved
 * sort_type preference and can post the rows to videoFiles. loadDuration reads one file's duration
 * on the IO dispatcher, stores it on the item and asks the adapter to redraw that position.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.AppContextHolder
import util.MediaUriResolver

class PlayerViewModel : BaseViewModel() {

    companion object {

        /**
         * Videos with a null or blank path are dropped in both modes. Every kept video has its
         * itemType overwritten in place, so the caller's objects change as well. Headers are
         * compared only with the last added row, so the input must already be ordered by date:
         * dates A, A, B give header A, video, video, header B, video (5 rows), while A, B, A would
         * give three headers.
         */
        @JvmStatic
        fun groupVideosByDate(model: PlayerViewModel, videos: List<VideoFileData>?, groupMode: Int, splitItemType: Int): List<VideoFileData> {
            val results = mutableListOf<VideoFileData>()
            if (videos.isNullOrEmpty()) return results
            if (groupMode == 0) {
                for (video in videos) {
                    val videoPath = video.path
                    if (videoPath == null || videoPath.isBlank()) continue
                    // The last row is either a header or a video of that same date, so comparing
                    // its date is enough.
                    if (results.isEmpty() || video.date != results[results.size - 1].date) {
                        // date header placed before the first video of each date
                        val item = VideoFileData().apply {
                            date = video.date
                            lastModified = video.lastModified
                            itemType = 2
                        }
                        results.add(item)
                        video.itemType = splitItemType
                        results.add(video)
                    } else {
                        video.itemType = splitItemType
                        results.add(video)
                    }
                }
            } else {
                // Any groupMode other than 0 gives a flat list with no header rows.
                for (video in videos) {
                    val videoPath = video.path
                    if (videoPath == null || videoPath.isBlank()) continue
                    video.itemType = splitItemType
                    results.add(video)
                }
            }
            return results
        }
    }

    @JvmField
    val videoFiles = MutableLiveData<List<VideoFileData>>()

    val videoExportFinish = MutableLiveData<Any>()

    /**
     * Shows the list as list rows (itemType 0) or grid cells (1) without scanning again: dataList is
     * grouped anew under the saved sort (date rows only when sorted by date). With isRefresh the new
     * rows are posted to videoFiles.
     */
    fun changeItemType(isRefresh: Boolean, context: Context, dataList: List<VideoFileData>, itemType: Int) {
        // sort_type falls back to 0, so date headers are added when no preference is saved.
        // Without isRefresh the rows are discarded, but the items in dataList still get the new
        // itemType.
        val rows = groupVideosByDate(this, dataList, AppContextHolder.getInt(context, "sort_type", 0), itemType)
        if (isRefresh) {
            videoFiles.value = rows
        }
    }

    fun loadDuration(videoFileData: VideoFileData, path: String?, adapter: PlayerAdapter, position: Int) {
        launch({
            var duration = 0L
            withContext(Dispatchers.IO) {
                // width, height and duration; only the duration is read
                val list = mutableListOf<Long>()
                var mmr: MediaMetadataRetriever? = null
                try {
                    // A null or blank path leaves the list empty, so the duration stays 0.
                    if (path != null && !path.isBlank()) {
                        val uri = MediaUriResolver.resolve(VideoDownApplication.instance, path)
                        mmr = MediaMetadataRetriever()
                        mmr.setDataSource(VideoDownApplication.instance, uri)
                        val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        val duration1 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        // The retriever is released before parsing. A value that is not a number
                        // makes toLong throw, which lands in the catch with fewer than three
                        // entries.
                        mmr.release()
                        if (width != null && !width.isBlank()) list.add(width.toLong())
                        else list.add(0L)
                        if (height != null && !height.isBlank()) list.add(height.toLong())
                        else list.add(0L)
                        if (duration1 != null && !duration1.isBlank()) list.add(duration1.toLong())
                        else list.add(0L)
                    }
                } catch (e: Exception) {
                    // a file that can't be read releases the retriever too
                    mmr?.release()
                    e.toString()
                }
                // METADATA_KEY_DURATION is in milliseconds, so a clip reported as "120000" stores
                // 120000; any failure keeps 0.
                if (duration == 0L && list.size >= 3) duration = list[2]
                videoFileData.duration = duration
            }
            withContext(Dispatchers.Main) {
                // A zero duration skips the redraw, so unreadable files cause no item refresh.
                if (duration != 0L) adapter.notifyItemChanged(position)
            }
        })
    }

}
