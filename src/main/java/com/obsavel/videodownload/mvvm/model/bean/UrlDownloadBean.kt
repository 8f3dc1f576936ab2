package com.obsavel.videodownload.mvvm.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import database.FrequencyItem

/**
 * A row of the download tab: the ad header (ADS), one downloaded file with the avatar and name of
 * its poster (HISTORY), or the row of the newest posters (FREQUENCE).
 */
class UrlDownloadBean(val type: Int) : MultiItemEntity {
    /** The file's uri or path. */
    var path: String? = null
    var headNameText: String? = null
    var headThumbText: String? = null
    /** The poster's story/profile URL. */
    var headUrl: String? = null
    var videoFileData: VideoFileData? = null
    var posterList: MutableList<FrequencyItem>? = null

    override val itemType: Int
        get() = type

    companion object {
        const val ADS = 0
        const val HISTORY = 1
        const val FREQUENCE = 2
    }
}
