package manager

/**
 * Start-up statistics switches: whether the "APP_OPEN" event is reported at start.
 */
class StatisticsManager private constructor() {
    var reportAppOpen = false

    companion object {
        private val INSTANCE by lazy { StatisticsManager() }

        @JvmStatic
        fun getInstance(): StatisticsManager = INSTANCE
    }
}
