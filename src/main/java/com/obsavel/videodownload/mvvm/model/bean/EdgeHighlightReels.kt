/*
 * Holds a list of EdgeX items and nothing else: no count and no paging.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHighlightReels(
        val edges: List<EdgeX>
)
