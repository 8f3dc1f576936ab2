package com.obsavel.videodownload.mvvm.model.bean

/**
 * One video rendition of a story item.
 */
data class VideoResource(
    val src: String? = null,
    val mime_type: String? = null,
    val config_width: Int = 0,
    val config_height: Int = 0
)
