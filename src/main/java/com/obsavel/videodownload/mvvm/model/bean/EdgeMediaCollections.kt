/*
 * Groups a count, an untyped edge list and a SavePageInfo that is non-null, unlike the nullable
 * PageInfo elsewhere.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaCollections(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
