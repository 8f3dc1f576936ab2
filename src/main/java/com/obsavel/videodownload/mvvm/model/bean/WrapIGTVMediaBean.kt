package com.obsavel.videodownload.mvvm.model.bean

/**
 * A single media answer and whether it was asked for a download (true) or a preview (false).
 */
class WrapIGTVMediaBean {
    var download: Boolean = false
    var mediaBean: IGTVMediaBean? = null
}
