/*
 * Holds one Int count, and instances compare by value through data-class equality.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFollowedBy(
    val count: Int
)
