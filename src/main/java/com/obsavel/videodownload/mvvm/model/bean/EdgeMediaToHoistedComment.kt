/*
 * Holds an untyped edge list, so elements must be cast before use.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToHoistedComment(
    val edges: List<Any>
)
