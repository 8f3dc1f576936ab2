package storage

import android.os.Environment
import java.io.File

/**
 * Where downloads are saved: <external storage>/DCIM/1InsDownloader (the folder the player lists
 * and the drawer show).
 */
object StoragePaths {

    /**
     * The download folder's absolute path; the folder is created when it is missing.
     */
    @JvmStatic
    fun getDownloadDir(): String {
        val dir = File(
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM" + File.separator + "1InsDownloader"
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
