/*
 * Holds a count, an edge list whose elements are typed Any, and a SavePageInfo value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixDrafts(val count: Int, val edges: List<Any>, val page_info: SavePageInfo)
