/*
 * Wraps an edge list typed as Any, so element types go unchecked.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToSponsorUser(
    val edges: List<Any>
)
