/*
 * Holds only an untyped List<Any> of edges, so callers must cast elements before use.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToNullState(
    val edges: List<Any>
)
