package vip

import android.content.Context

/**
 * Subscription state: a Google Play subscriber (prefs "user_info", "google_play_sub", the flag the
 * splash screen reads) gets no ads.
 */
object VipUtils {
    fun isVip(context: Context): Boolean {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
            .getBoolean("google_play_sub", false)
    }
}
