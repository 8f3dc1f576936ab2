/*
 * Pairs an Int count with a list of MediaEdge items.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaPreviewComment(
        val count: Int,
        val edges: List<MediaEdge>
)
