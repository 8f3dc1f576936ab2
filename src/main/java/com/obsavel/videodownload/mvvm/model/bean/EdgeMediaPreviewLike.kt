/*
 * Pairs an Int count with an untyped List<Any> of edges that callers must cast.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaPreviewLike(
    val count: Int,
    val edges: List<Any>
)
