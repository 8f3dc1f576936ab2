package com.obsavel.videodownload.mvvm.model.bean

/**
 * GraphQL paging of the saved media: end_cursor is the after value of the next page.
 */
data class PageInfoXXXXXXXX(
    val end_cursor: String? = null,
    val has_next_page: Boolean = false
)
