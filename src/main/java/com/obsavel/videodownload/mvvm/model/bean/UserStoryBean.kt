package com.obsavel.videodownload.mvvm.model.bean

/**
 * The reels_media answer for a user's current stories (reel_ids = [user id]).
 */
data class UserStoryBean(
    val data: Data? = null,
    val status: String? = null
)
