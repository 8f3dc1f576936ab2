package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import prefs.AppContextHolder
import java.lang.ref.WeakReference

/**
 * Records the app's analytics events: each event is its key plus a readable description,
 * logged to Firebase Analytics under the key with the description as parameter "desc".
 * It also holds the Remote Config instance that MainActivity builds once.
 */
class EventTracker private constructor(private val context: Context?) {

    fun track(key: String, desc: String) {
        val params = Bundle()
        params.putString("desc", desc)
        FirebaseAnalytics.getInstance(context).logEvent(key, params)
    }

    companion object {
        /**
         * Held weakly; MainActivity rebuilds it when it was collected.
         */
        @JvmField
        var remoteConfigRef: WeakReference<FirebaseRemoteConfig>? = null

        @Volatile
        private var tracker: EventTracker? = null

        /**
         * The process-wide tracker. It keeps the application context, so any context (or none,
         * once the application has started) will do.
         */
        @JvmStatic
        fun get(context: Context?): EventTracker {
            tracker?.let { return it }
            synchronized(this) {
                val appContext = context?.applicationContext ?: AppContextHolder.instance
                return tracker ?: EventTracker(appContext).also { tracker = it }
            }
        }
    }
}
