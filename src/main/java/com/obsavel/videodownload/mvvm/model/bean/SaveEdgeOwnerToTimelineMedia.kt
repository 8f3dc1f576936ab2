/*
 * Groups an integer count, untyped edges and a SavePageInfo paging record.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
