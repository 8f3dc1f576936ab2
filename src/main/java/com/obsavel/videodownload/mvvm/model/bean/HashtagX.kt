package com.obsavel.videodownload.mvvm.model.bean

/**
 * The hashtag of a story sticker.
 */
data class HashtagX(
    val id: String? = null,
    val name: String? = null
)
