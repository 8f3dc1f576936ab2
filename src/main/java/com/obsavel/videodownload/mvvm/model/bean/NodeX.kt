package com.obsavel.videodownload.mvvm.model.bean

/**
 * The text node of a saved post's caption.
 */
data class NodeX(
    val text: String? = null
)
