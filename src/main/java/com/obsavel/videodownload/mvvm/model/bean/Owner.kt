package com.obsavel.videodownload.mvvm.model.bean

/**
 * The owner of a media, story or highlight reel.
 */
data class Owner(
    val id: String? = null,
    val username: String? = null,
    val profile_pic_url: String? = null
)
