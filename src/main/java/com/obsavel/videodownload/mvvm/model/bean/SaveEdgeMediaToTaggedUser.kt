/*
 * Holds an untyped edge list whose elements are typed only as Any.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaToTaggedUser(
    val edges: List<Any>
)
