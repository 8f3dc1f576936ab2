/*
 * Wraps exactly one node, forming one element of the caption edges list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailEdgeX(
    val node: TagDetailNodeX
)
