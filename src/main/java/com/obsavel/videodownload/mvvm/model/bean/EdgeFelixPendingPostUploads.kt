/*
 * Holds a count, an untyped edge list and SavePageInfo, matching the other pending-upload holder.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixPendingPostUploads(val count: Int, val edges: List<Any>, val page_info: SavePageInfo)
