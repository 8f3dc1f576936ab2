package com.obsavel.videodownload.mvvm.model.bean

/**
 * The cover media of a highlight reel.
 */
data class CoverMedia(
    val thumbnail_src: String? = null
)
