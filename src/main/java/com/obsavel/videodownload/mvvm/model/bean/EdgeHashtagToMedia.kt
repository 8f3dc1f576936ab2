/*
 * Carries a count, a list of TagDetailNodeEdge items and PageInfo paging data that may be null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToMedia(
    val count: Int,
    val edges: List<TagDetailNodeEdge>,
    val page_info: PageInfo?
)
