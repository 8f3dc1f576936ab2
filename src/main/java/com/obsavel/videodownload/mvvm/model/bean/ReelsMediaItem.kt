package com.obsavel.videodownload.mvvm.model.bean

/**
 * One story item of a reel (GraphQL reels_media). taken_at_timestamp is in seconds. isSelected is
 * local to the batch selection.
 */
data class ReelsMediaItem(
    val __typename: String? = null,
    val id: String? = null,
    val taken_at_timestamp: Long = 0,
    val is_video: Boolean = false,
    val display_url: String? = null,
    val owner: Owner? = null,
    val video_resources: List<VideoResource>? = null
) {
    var isSelected: Boolean = false
}
