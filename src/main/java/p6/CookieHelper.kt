package p6

import android.content.Context

/**
 * The Instagram cookies saved at login (prefs "video_download_info", key "current_user_cookie",
 * ";"-separated), sent with the requests that read posts.
 */
object CookieHelper {
    @JvmStatic
    fun getInsCookieInfo(context: Context?): String {
        if (context == null) return ""
        return context.getSharedPreferences("video_download_info", 0)
            .getString("current_user_cookie", "") ?: ""
    }
}
