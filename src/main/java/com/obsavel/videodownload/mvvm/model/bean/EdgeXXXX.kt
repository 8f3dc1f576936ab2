package com.obsavel.videodownload.mvvm.model.bean

/**
 * One child of a sidecar (carousel) media.
 */
data class EdgeXXXX(
    val node: Node? = null
)
