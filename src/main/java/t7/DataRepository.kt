package t7

import android.content.Context
import database.DatabaseHelper
import db.DbUtils
import download.DownloadItem

/**
 * The download records of table file_info, kept for the main screen. loadItems reads them again
 * (off the main thread: MainViewModel and RepositoryTask call it on background threads), opening
 * the database first if it is not open yet.
 */
class DataRepository private constructor() {

    companion object {
        val instance: DataRepository by lazy { DataRepository() }
    }

    @Volatile
    var items: ArrayList<DownloadItem> = ArrayList()

    @Synchronized
    fun loadItems(context: Context): ArrayList<DownloadItem> {
        try {
            DatabaseHelper.checkOpen()
        } catch (e: Exception) {
            DatabaseHelper.init(context)
        }
        val list = ArrayList<DownloadItem>(DbUtils.queryFileInfo("select * from file_info"))
        items = list
        return list
    }
}
