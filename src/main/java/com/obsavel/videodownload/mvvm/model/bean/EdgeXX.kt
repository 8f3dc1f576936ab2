package com.obsavel.videodownload.mvvm.model.bean

/**
 * One parent comment of a media.
 */
data class EdgeXX(
    val node: MediaNode? = null
)
