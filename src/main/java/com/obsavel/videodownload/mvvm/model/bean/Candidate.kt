package com.obsavel.videodownload.mvvm.model.bean

/**
 * One image rendition.
 */
data class Candidate(
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
