package manager

import storage.StoragePaths

/**
 * Download set-up done once, when the object is first reached at start: the download folder
 * exists before the first task is queued.
 */
object DownloadHelper {
    init {
        StoragePaths.getDownloadDir()
    }
}
