package db

import android.content.ContentValues
import android.database.Cursor
import database.DatabaseHelper
import download.DownloadItem
import java.io.File

/**
 * Reads and writes of the app database's tables file_info (download tasks), poster_info and
 * favorite_info.
 */
object DbUtils {

    /**
     * Runs a select over file_info and returns its rows.
     */
    @JvmStatic
    @JvmOverloads
    fun queryFileInfo(sql: String, args: Array<String>? = null): List<DownloadItem> {
        val items = ArrayList<DownloadItem>()
        DatabaseHelper.query(sql, args).use { c ->
            while (c.moveToNext()) {
                items.add(readFileInfo(c))
            }
        }
        return items
    }

    /**
     * The tasks that have not finished (waiting, downloading or failed), oldest first.
     */
    @JvmStatic
    fun queryDownloadTasks(): ArrayList<DownloadItem>? {
        return ArrayList(queryFileInfo("select * from file_info where download_type != 1 order by create_time"))
    }

    /**
     * The row of the task that writes the given file, or null.
     */
    @JvmStatic
    fun queryByFilePath(filePath: String): DownloadItem? {
        return queryFileInfo("select * from file_info where file_path = ?", arrayOf(filePath)).firstOrNull()
    }

    @JvmStatic
    fun insertFileInfo(item: DownloadItem): Long {
        val values = ContentValues()
        values.put("download_url", item.downloadUrl)
        values.put("file_path", item.file.absolutePath)
        values.put("download_type", item.downloadType)
        values.put("current_offset", item.currentOffset)
        values.put("total_length", item.totalLength)
        values.put("download_from", item.downloadFrom)
        values.put("sub_type", item.subType)
        values.put("media_type", item.mediaType)
        values.put("caption", item.caption)
        values.put("label", item.label)
        values.put("post_url", item.postUrl)
        values.put("poster_name", item.posterName)
        values.put("poster_portrait", item.posterPortrait)
        values.put("poster_story_url", item.posterStoryUrl)
        values.put("create_time", item.createTime)
        item.id = DatabaseHelper.getInstance().writableDatabase.insert("file_info", null, values)
        return item.id
    }

    /**
     * Stores the state and progress of the task that writes the given file.
     */
    @JvmStatic
    fun updateFileInfo(filePath: String, downloadType: Int, currentOffset: Long, totalLength: Long) {
        val values = ContentValues()
        values.put("download_type", downloadType)
        values.put("current_offset", currentOffset)
        values.put("total_length", totalLength)
        DatabaseHelper.getInstance().writableDatabase.update("file_info", values, "file_path = ?", arrayOf(filePath))
    }

    @JvmStatic
    fun deleteFileInfo(filePath: String): Int {
        return DatabaseHelper.getInstance().writableDatabase.delete("file_info", "file_path = ?", arrayOf(filePath))
    }

    /**
     * Records the account a downloaded post came from as the newest poster; an earlier row of the
     * same account is replaced.
     */
    @JvmStatic
    fun savePoster(name: String, portrait: String?, storyUrl: String?) {
        val db = DatabaseHelper.getInstance().writableDatabase
        db.delete("poster_info", "name = ?", arrayOf(name))
        val values = ContentValues()
        values.put("name", name)
        values.put("portrait", portrait)
        values.put("story_url", storyUrl)
        values.put("create_time", System.currentTimeMillis())
        db.insert("poster_info", null, values)
    }

    /**
     * Adds a favourite. Returns 0 when it fails, 1 when it was saved, 2 when it was already saved.
     */
    @JvmStatic
    fun addFavorite(path: String?): Int {
        if (path.isNullOrBlank()) return 0
        return try {
            if (exists("select id from favorite_info where file_path = ?", arrayOf(path))) {
                2
            } else {
                val values = ContentValues()
                values.put("file_path", path)
                values.put("create_time", System.currentTimeMillis())
                if (DatabaseHelper.getInstance().writableDatabase.insert("favorite_info", null, values) == -1L) 0 else 1
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Removes a favourite. Returns 0 when it fails, 1 when it was removed, 2 when it was not saved.
     */
    @JvmStatic
    fun deleteFavorite(path: String?): Int {
        if (path.isNullOrBlank()) return 0
        return try {
            val count = DatabaseHelper.getInstance().writableDatabase
                .delete("favorite_info", "file_path = ?", arrayOf(path))
            if (count > 0) 1 else 2
        } catch (e: Exception) {
            0
        }
    }

    /**
     * True when the query returns at least one row.
     */
    @JvmStatic
    fun exists(sql: String, args: Array<String?>): Boolean {
        DatabaseHelper.query(sql, args).use { c ->
            return c.moveToFirst()
        }
    }

    private fun readFileInfo(c: Cursor): DownloadItem {
        val item = DownloadItem()
        item.id = c.getLong(c.getColumnIndexOrThrow("id"))
        item.downloadUrl = c.getString(c.getColumnIndexOrThrow("download_url")) ?: ""
        item.file = File(c.getString(c.getColumnIndexOrThrow("file_path")) ?: "")
        item.downloadType = c.getInt(c.getColumnIndexOrThrow("download_type"))
        item.currentOffset = c.getLong(c.getColumnIndexOrThrow("current_offset"))
        item.totalLength = c.getLong(c.getColumnIndexOrThrow("total_length"))
        item.downloadFrom = c.getInt(c.getColumnIndexOrThrow("download_from"))
        val subType = c.getColumnIndexOrThrow("sub_type")
        item.subType = if (c.isNull(subType)) null else c.getInt(subType)
        item.mediaType = c.getString(c.getColumnIndexOrThrow("media_type"))
        item.caption = c.getString(c.getColumnIndexOrThrow("caption"))
        item.label = c.getString(c.getColumnIndexOrThrow("label"))
        item.postUrl = c.getString(c.getColumnIndexOrThrow("post_url"))
        item.posterName = c.getString(c.getColumnIndexOrThrow("poster_name"))
        item.posterPortrait = c.getString(c.getColumnIndexOrThrow("poster_portrait"))
        item.posterStoryUrl = c.getString(c.getColumnIndexOrThrow("poster_story_url"))
        item.createTime = c.getLong(c.getColumnIndexOrThrow("create_time"))
        return item
    }
}
