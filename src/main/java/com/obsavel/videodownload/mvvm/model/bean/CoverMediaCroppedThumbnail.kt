package com.obsavel.videodownload.mvvm.model.bean

/**
 * The cropped cover of a highlight reel.
 */
data class CoverMediaCroppedThumbnail(
    val url: String? = null
)
