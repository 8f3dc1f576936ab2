/*
 * Holds a count, an edge list typed Any and SavePageInfo; count is stored separately from the
 * list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixPendingDraftUploads(val count: Int, val edges: List<Any>, val page_info: SavePageInfo)
