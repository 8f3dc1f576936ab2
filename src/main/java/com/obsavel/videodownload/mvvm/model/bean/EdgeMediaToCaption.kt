/*
 * Holds a list of SingleNote items and has no count field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToCaption(
    val edges: List<SingleNote>
)
