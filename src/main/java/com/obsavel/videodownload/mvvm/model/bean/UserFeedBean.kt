package com.obsavel.videodownload.mvvm.model.bean

/**
 * One page of a user's feed. next_max_id is the cursor of the next page while more_available.
 */
data class UserFeedBean(
    val items: List<Item>? = null,
    val more_available: Boolean = false,
    val next_max_id: String? = null,
    val num_results: Int = 0,
    val status: String? = null
)
