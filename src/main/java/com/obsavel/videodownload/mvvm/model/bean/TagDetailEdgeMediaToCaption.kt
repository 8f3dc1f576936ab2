/*
 * Holds the list of caption edges, each wrapping one caption node.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailEdgeMediaToCaption(
    val edges: List<TagDetailEdgeX>
)
