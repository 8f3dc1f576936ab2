package com.obsavel.videodownload.mvvm.model.bean

/**
 * A media node of the web GraphQL answers (hashtag posts, IGTV, saved posts, sidecar children).
 */
data class Node(
    val __typename: String? = null,
    val id: String? = null,
    val shortcode: String? = null,
    val display_url: String? = null,
    val thumbnail_src: String? = null,
    val is_video: Boolean = false,
    val video_url: String? = null,
    val taken_at_timestamp: Long = 0
)
