package com.obsavel.videodownload.mvvm.model.bean

/**
 * Wraps exactly one EdgeNode in a non-null node field.
 */
data class EdgeX(
    val node: EdgeNode
)
