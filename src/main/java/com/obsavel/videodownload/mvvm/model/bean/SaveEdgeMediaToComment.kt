/*
 * Holds a single integer count, with data class equality and copy.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaToComment(
    val count: Int
)
