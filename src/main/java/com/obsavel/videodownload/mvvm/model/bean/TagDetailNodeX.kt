package com.obsavel.videodownload.mvvm.model.bean

/**
 * The text node of a hashtag post's caption.
 */
data class TagDetailNodeX(
    val text: String? = null
)
