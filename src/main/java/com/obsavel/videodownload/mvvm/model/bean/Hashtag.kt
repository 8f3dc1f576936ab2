package com.obsavel.videodownload.mvvm.model.bean

/**
 * One hashtag result of the top search.
 */
data class Hashtag(
    val position: Int = 0,
    val hashtag: HashTagDetail? = null
)
