package manager

import android.content.Context

/**
 * The app's config state kept across starts: the vendor's "memcache code" of the config last
 * reported by the server (0 until one was reported).
 */
class AppConfigManager private constructor() {
    var memCacheCode = 0
        private set

    fun init(context: Context) {
        memCacheCode = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_MEM_CACHE_CODE, 0)
    }

    fun updateMemCacheCode(context: Context, code: Int) {
        memCacheCode = code
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_MEM_CACHE_CODE, code).apply()
    }

    companion object {
        const val PREFS = "video_download_info"
        const val KEY_MEM_CACHE_CODE = "mem_cache_code"

        @JvmStatic
        val instance: AppConfigManager by lazy { AppConfigManager() }
    }
}
