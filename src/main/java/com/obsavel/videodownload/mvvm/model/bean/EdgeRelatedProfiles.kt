/*
 * Holds an untyped edge list; equality and hashing compare its contents.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeRelatedProfiles(
    val edges: List<Any>
)
