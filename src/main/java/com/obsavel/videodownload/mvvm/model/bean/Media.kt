/*
 * Immutable pair of non-null id and shortcode strings, compared by value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Media(
    val id: String,
    val shortcode: String
)
