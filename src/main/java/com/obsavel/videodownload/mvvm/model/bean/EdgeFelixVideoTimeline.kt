/*
 * Holds a count, a list of IGTVUserEdge items and PageInfo paging data that may be null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixVideoTimeline(
    val count: Int,
    val edges: List<IGTVUserEdge>,
    val page_info: PageInfo?,
)
