package com.obsavel.videodownload.mvvm.model.bean

/**
 * The graphql wrapper of a single media answer.
 */
data class Graphql(
    val shortcode_media: ShortcodeMedia? = null
)
