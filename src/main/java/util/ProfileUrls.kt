package util

import com.obsavel.videodownload.mvvm.model.bean.UserInfo

/**
 * Picks the profile picture of a profile answer: with hd, the HD picture when the answer has one,
 * otherwise the normal one.
 */
object ProfileUrls {
    @JvmStatic
    fun profilePicUrl(userInfo: UserInfo?, hd: Boolean): String? {
        val user = userInfo?.user ?: return null
        val hdUrl = user.hd_profile_pic_url_info?.url
        return if (hd && !hdUrl.isNullOrBlank()) hdUrl else user.profile_pic_url
    }
}
