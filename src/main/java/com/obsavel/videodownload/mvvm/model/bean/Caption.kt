package com.obsavel.videodownload.mvvm.model.bean

/**
 * The caption of a feed Item with its author.
 */
data class Caption(
    val text: String? = null,
    val user: User? = null
)
