/*
 * Groups a count, a typed SaveEdge list and a PageInfoXXXXXXXX record.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeSavedMedia(
    val count: Int,
    val edges: List<SaveEdge>,
    val page_info: PageInfoXXXXXXXX
)
