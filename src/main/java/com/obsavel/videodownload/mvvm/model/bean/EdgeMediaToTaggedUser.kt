/*
 * Holds a list of EdgeX entries, each wrapping exactly one EdgeNode.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToTaggedUser(
    val edges: List<EdgeX>
)
