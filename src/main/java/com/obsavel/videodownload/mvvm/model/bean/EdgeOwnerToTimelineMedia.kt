/*
 * Holds a single count; generated equality compares only that value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeOwnerToTimelineMedia(
    val count: Int
)
