package com.obsavel.videodownload.mvvm.model.bean

/**
 * A shortcode_media answer and whether it was asked for a download (true) or a preview (false).
 */
class WrapMediaDetailInfoBean {
    var isDownload: Boolean = false
    var mediaBean: MediaDetailInfoBean? = null
}
