/*
 * Holds the same three fields as the draft-upload holder: count, untyped edges and SavePageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixCombinedPostUploads(val count: Int, val edges: List<Any>, val page_info: SavePageInfo)
