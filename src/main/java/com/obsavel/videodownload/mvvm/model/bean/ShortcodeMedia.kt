package com.obsavel.videodownload.mvvm.model.bean

/**
 * A single post by shortcode. __typename is GraphImage, GraphVideo or GraphSidecar; a sidecar lists
 * its children in edge_sidecar_to_children.
 */
data class ShortcodeMedia(
    val __typename: String? = null,
    val id: String? = null,
    val shortcode: String? = null,
    val display_url: String? = null,
    val is_video: Boolean = false,
    val video_url: String? = null,
    val taken_at_timestamp: Long = 0,
    val owner: Owner? = null,
    val edge_media_to_caption: EdgeMediaToCaption? = null,
    val edge_sidecar_to_children: EdgeSidecarToChildren? = null
)
