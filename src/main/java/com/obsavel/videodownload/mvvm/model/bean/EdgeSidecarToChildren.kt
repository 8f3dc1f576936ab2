/*
 * Holds a typed list of EdgeXXXX entries, which may be empty.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeSidecarToChildren(
    val edges: List<EdgeXXXX>
)
