package q7

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Language configuration of the screens: the interceptor that wraps each screen's base context,
 * the start-up step that makes the chosen language the process default, and the per-screen step
 * that applies it to the screen's resources.
 */
object LanguageConfig {

    @JvmField
    val contextWrapper: Lazy<ContextInterceptor> = lazy { ContextInterceptor() }

    /**
     * Makes the chosen language the default of the process (number and date formats included).
     * Nothing changes while the system language applies.
     */
    fun init(context: Context) {
        val locale = ContextInterceptor.chosenLocale(context) ?: return
        Locale.setDefault(locale)
    }

    /**
     * Applies the chosen language to the activity's resources, so text loaded later in the screen
     * is in that language.
     */
    fun apply(activity: Activity) {
        val locale = ContextInterceptor.chosenLocale(activity) ?: return
        Locale.setDefault(locale)
        val resources = activity.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
