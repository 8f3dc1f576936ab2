package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Holds the app's Firebase Remote Config, set to fetch at most once an hour (the splash fetches
 * with the same interval).
 */
class RemoteConfigHelper private constructor() {
    var remoteConfig: FirebaseRemoteConfig? = FirebaseRemoteConfig.getInstance()

    init {
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_SECONDS)
            .build()
        remoteConfig?.setConfigSettingsAsync(settings)
    }

    companion object {
        const val FETCH_INTERVAL_SECONDS = 3600L

        @JvmStatic
        val instance: RemoteConfigHelper by lazy { RemoteConfigHelper() }
    }
}
