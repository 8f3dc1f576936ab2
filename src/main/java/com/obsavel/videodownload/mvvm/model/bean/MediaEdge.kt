/*
 * Wraps one MediaNode, reached through node, with equality taken from it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaEdge(
    val node: MediaNode
)
