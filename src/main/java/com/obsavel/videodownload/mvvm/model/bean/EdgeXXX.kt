package com.obsavel.videodownload.mvvm.model.bean

/**
 * One threaded reply of a comment.
 */
data class EdgeXXX(
    val node: MediaNode? = null
)
