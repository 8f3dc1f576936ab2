/*
 * Holds a list of TagDetailNodeEdge items with no count or paging information.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToTopPosts(
    val edges: List<TagDetailNodeEdge>
)
