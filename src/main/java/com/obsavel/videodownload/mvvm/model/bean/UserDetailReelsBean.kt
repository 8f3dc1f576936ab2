package com.obsavel.videodownload.mvvm.model.bean

/**
 * The highlight reels of a user (edge_highlight_reels).
 */
data class UserDetailReelsBean(
    val data: ReelsData? = null,
    val status: String? = null
) {
    data class ReelsData(val user: ReelsUser? = null)

    data class ReelsUser(val edge_highlight_reels: EdgeHighlightReels? = null)
}
