/*
 * Routes clicks on safe-list rows by view id; only the more button leads to work beyond starting
 * an activity. Both popup actions launch on the activity's lifecycleScope and do their file and
 * database work on Dispatchers.IO. They then return to the main thread to post an EventBus event,
 * and moving a file out also reloads the activity's view model. The hide_info table ties each
 * hidden file_path to its origin_path and media type.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter
import database.DatabaseHelper
import db.DbUtils
import download.DownloadItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import s7.AddVideosToSafeTask
import safebox.SafeItem
import storage.StoragePaths
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

/**
 * The safe list's row clicks (SafeListAdapter.itemClickListener), by the view clicked: the
 * thumbnail previews the file (ShowPhotoActivity), the play icon plays it, and "more" offers to
 * move the file out of the safe box (back where it came from and into the download records, event
 * 10019) or to delete it (event 10020).
 */
class SafeListItemClickListener(private val activity: SafeListActivity) :
    BaseAdapter.OnItemViewClickListener<VideoFileData> {

    /**
     * The model is cast according to the view clicked: VideoFileData for the thumbnail and play
     * icon, SafeItem for more. Any other id does nothing.
     */
    override fun onItemViewClick(model: Any?, targetView: View) {
        when (targetView.id) {
            R.id.ivItemSafeList -> {
                val data = model as VideoFileData
                val intent = Intent(activity, ShowPhotoActivity::class.java)
                intent.putStringArrayListExtra("filePaths", arrayListOf(data.path))
                activity.startActivity(intent)
            }
            R.id.ivItemSafeListPlay -> {
                VideoPhotoActivity.launchFromList(activity, arrayListOf(model as VideoFileData), 1)
            }
            R.id.tvItemSafeListMore -> showMore(model as SafeItem, targetView)
        }
    }

    private fun showMore(item: SafeItem, anchor: View) {
        val popup = PopupMenu(activity, anchor)
        popup.menu.add(0, MOVE_OUT, 0, R.string.str_safe_move_out)
        popup.menu.add(0, DELETE, 1, R.string.str_safe_delete)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                MOVE_OUT -> moveOut(item)
                DELETE -> delete(item)
            }
            true
        }
        popup.show()
    }

    /**
     * Reads the origin path and type from hide_info and moves the file there. After a successful
     * move it drops the hide_info row and inserts a finished download record, with offset and
     * total both equal to the file's length. A failed move leaves the database unchanged and posts
     * no event.
     */
    private fun moveOut(item: SafeItem) {
        // The application context lets the IO block scan the file without holding the activity.
        val context = activity.applicationContext
        activity.lifecycleScope.launch {
            val moved = withContext(Dispatchers.IO) {
                val source = File(item.path)
                var originPath: String? = null
                var type: String? = null
                DatabaseHelper.query("select origin_path, type from hide_info where file_path = ?", arrayOf(item.path)).use { c ->
                    if (c.moveToFirst()) {
                        originPath = c.getString(0)
                        type = c.getString(1)
                    }
                }
                // With no hide_info row, a safe file a.mp4 is moved to the download dir joined
                // with a.mp4.
                val target = File(originPath ?: (StoragePaths.getDownloadDir() + File.separator + source.name))
                target.parentFile?.mkdirs()
                if (!AddVideosToSafeTask.moveFile(source, target)) {
                    return@withContext false
                }
                DatabaseHelper.getInstance().writableDatabase.delete("hide_info", "file_path = ?", arrayOf(item.path))
                val record = DownloadItem()
                record.file = target
                record.downloadType = 1
                record.currentOffset = target.length()
                record.totalLength = target.length()
                record.mediaType = type
                record.createTime = System.currentTimeMillis()
                DbUtils.insertFileInfo(record)
                // Registers the restored file so the media store lists it again.
                MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
                true
            }
            if (moved) {
                EventBus.getDefault().post(MyEvent(MyEvent.SAFE_UNLOCK_SUCCESS, null))
                activity.getViewModel().loadData()
            }
        }
    }

    /**
     * Posts SAFE_DEL_SUCCESS once both IO steps have run, whatever File.delete returned.
     */
    private fun delete(item: SafeItem) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                File(item.path).delete()
                DatabaseHelper.getInstance().writableDatabase.delete("hide_info", "file_path = ?", arrayOf(item.path))
            }
            EventBus.getDefault().post(MyEvent(MyEvent.SAFE_DEL_SUCCESS, null))
        }
    }

    /**
     * Popup item ids; the menu listener matches on them, so they must stay distinct.
     */
    private companion object {
        const val MOVE_OUT = 1
        const val DELETE = 2
    }
}
