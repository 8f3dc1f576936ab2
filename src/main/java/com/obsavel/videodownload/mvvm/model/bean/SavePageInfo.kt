/*
 * Holds an untyped end_cursor together with a Boolean has_next_page flag.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SavePageInfo(
    val end_cursor: Any,
    val has_next_page: Boolean
)
