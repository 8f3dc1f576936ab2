/*
 * Carries one count, with generated equals, copy and toString.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeSuggestedUsers(
    val count: Int
)
