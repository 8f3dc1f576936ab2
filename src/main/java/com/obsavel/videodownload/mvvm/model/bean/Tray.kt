package com.obsavel.videodownload.mvvm.model.bean

/**
 * One entry of the reels tray (GET /api/v1/feed/reels_tray/): a followed account with unseen or
 * current stories. latest_reel_media is in seconds.
 */
data class Tray(
    val id: String? = null,
    val latest_reel_media: Long = 0,
    val user: User? = null
)
