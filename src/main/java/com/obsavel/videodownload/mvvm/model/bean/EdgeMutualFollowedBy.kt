/*
 * Carries a count beside an untyped edge list; neither is checked against the other.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMutualFollowedBy(
    val count: Int,
    val edges: List<Any>
)
