package com.obsavel.videodownload.mvvm.model.bean

/**
 * A single media answer by shortcode (GET /p/{shortcode}/?__a=1), used for IGTV and saved posts.
 */
data class IGTVMediaBean(
    val graphql: Graphql? = null
)
