/*
 * Gives the install one random UUID, made on the first call and read back from the private
 * "video_download_info" preferences afterwards.
 */
package util

import android.content.Context
import java.util.UUID

/**
 * The install's UUID: made once and kept in the preferences.
 */
object UuidUtil {
    private const val PREFS = "video_download_info"
    private const val KEY_UUID = "uuid"

    /**
     * Synchronized, so two first calls at once cannot store two different UUIDs.
     */
    @JvmStatic
    @Synchronized
    fun getUuid(context: Context): String {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var uuid = preferences.getString(KEY_UUID, null)
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_UUID, uuid).apply()
        }
        return uuid
    }
}
