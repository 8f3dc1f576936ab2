package q7

import android.content.Context
import android.content.res.Configuration
import prefs.AppContextHolder
import java.util.Locale

/**
 * Gives a screen's base context the app language the user chose. The choice is the language tag
 * (such as "pt-BR") under key "language" in the app preferences; empty means the system
 * language.
 */
class ContextInterceptor {

    /**
     * A context with the chosen language, or null when the system language applies.
     */
    fun wrap(context: Context): Context? {
        val locale = chosenLocale(context) ?: return null
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    companion object {
        const val KEY_LANGUAGE = "language"

        /**
         * The chosen language, or null when none was chosen.
         */
        @JvmStatic
        fun chosenLocale(context: Context): Locale? {
            val tag = AppContextHolder.getString(context, KEY_LANGUAGE)
            return if (tag.isNullOrEmpty()) null else Locale.forLanguageTag(tag)
        }
    }
}
