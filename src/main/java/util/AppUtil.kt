package util

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.os.ConfigurationCompat

/**
 * App flags and the user's language and region.
 */
object AppUtil {
    @JvmStatic
    fun isDebuggable(context: Context): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /** Language code of the current locale, e.g. "en". */
    @JvmStatic
    fun getLanguage(context: Context): String {
        return ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language ?: ""
    }

    /** Region code of the current locale, e.g. "US". */
    @JvmStatic
    fun getCountry(context: Context): String {
        return ConfigurationCompat.getLocales(context.resources.configuration)[0]?.country ?: ""
    }
}
