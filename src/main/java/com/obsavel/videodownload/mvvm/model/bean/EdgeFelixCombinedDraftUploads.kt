/*
 * Holds a count, an edge list typed Any, so readers must cast elements, and SavePageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixCombinedDraftUploads(val count: Int, val edges: List<Any>, val page_info: SavePageInfo)
