/*
 * Combines a count, an EdgeXXX list and paging info, each set separately.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeThreadedComments(
    val count: Int,
    val edges: List<EdgeXXX>,
    val page_info: PageInfo
)
