package com.obsavel.videodownload.mvvm.model.bean

/**
 * GraphQL paging: end_cursor is the after value of the next page while has_next_page.
 */
data class PageInfo(
    val end_cursor: String? = null,
    val has_next_page: Boolean = false
)
