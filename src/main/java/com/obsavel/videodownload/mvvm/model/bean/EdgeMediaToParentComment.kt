/*
 * Pairs a count with an EdgeXX list and paging info, stored independently.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToParentComment(
    val count: Int,
    val edges: List<EdgeXX>,
    val page_info: PageInfo
)
