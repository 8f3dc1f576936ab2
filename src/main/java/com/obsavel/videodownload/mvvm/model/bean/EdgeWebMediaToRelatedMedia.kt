/*
 * Wraps an edge list of Any, so callers must check element types.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeWebMediaToRelatedMedia(
    val edges: List<Any>
)
