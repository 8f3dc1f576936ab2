/*
 * Holds a list of SaveEdgeX items as one immutable data class value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaToCaption(
    val edges: List<SaveEdgeX>
)
