package com.obsavel.videodownload.mvvm.model.bean

/**
 * One video rendition of a feed Item or carousel child, largest first.
 */
data class VideoVersionX(
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
