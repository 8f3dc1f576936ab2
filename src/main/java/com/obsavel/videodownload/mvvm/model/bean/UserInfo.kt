/*
 * Nests the profile fields and the HD picture's URL, width and height under user. Every property
 * has a default, so each class can be built with no arguments.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * The profile answer of GET /api/v1/users/{id}/info/.
 */
data class UserInfo(
    val user: InfoUser? = null,
    val status: String? = null
) {
    data class InfoUser(
        val pk: Long = 0,
        val username: String? = null,
        val full_name: String? = null,
        val profile_pic_url: String? = null,
        val hd_profile_pic_url_info: PicInfo? = null
    )

    data class PicInfo(val url: String? = null, val width: Int = 0, val height: Int = 0)
}
