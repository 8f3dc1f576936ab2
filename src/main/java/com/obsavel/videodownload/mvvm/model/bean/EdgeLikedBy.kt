/*
 * Wraps a single Int count in a data class with read-only properties.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeLikedBy(
    val count: Int
)
