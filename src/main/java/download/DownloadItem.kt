package download

import java.io.File

/**
 * One row of table file_info: a download task, the file it writes and its state (downloadType -1
 * waiting, 0 downloading, 1 finished, 2 failed), with the source and the post it came from.
 */
class DownloadItem {
    var id: Long = 0
    var downloadUrl: String = ""
    var file: File = File("")
    var downloadType: Int = -1
    var currentOffset: Long = 0
    var totalLength: Long = 0
    var downloadFrom: Int = 1
    var subType: Int? = null
    var mediaType: String? = null
    var caption: String? = null
    var label: String? = null
    var postUrl: String? = null
    var posterName: String? = null
    var posterPortrait: String? = null
    var posterStoryUrl: String? = null
    var createTime: Long = 0
}
