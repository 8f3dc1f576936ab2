package com.obsavel.videodownload.mvvm.model.bean

/**
 * One reel of reels_media: a user's current stories or one highlight, with its items.
 */
data class ReelsMedia(
    val id: String? = null,
    val latest_reel_media: Long = 0,
    val owner: Owner? = null,
    val items: List<ReelsMediaItem>? = null
)
