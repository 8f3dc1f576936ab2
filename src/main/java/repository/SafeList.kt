package repository

import database.DatabaseHelper
import safebox.SafeItem

/**
 * The files in the safe box (table hide_info), the last one added first.
 */
fun loadSafeList(): ArrayList<SafeItem>? {
    val list = ArrayList<SafeItem>()
    DatabaseHelper.query("select file_path from hide_info order by create_time desc", null).use { c ->
        while (c.moveToNext()) {
            list.add(SafeItem(c.getString(0)))
        }
    }
    return list
}
