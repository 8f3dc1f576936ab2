/*
 * Pairs an Int count with an untyped List<Any> of edges, so callers must cast each element.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToContentAdvisory(
    val count: Int,
    val edges: List<Any>
)
