package com.obsavel.videodownload.mvvm.model.bean

/**
 * The image renditions of a feed Item or carousel child, largest first.
 */
data class ImageVersions2(
    val candidates: List<Candidate>? = null
)
