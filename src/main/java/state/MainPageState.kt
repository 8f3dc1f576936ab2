package state

/**
 * Whether the main screen is alive. MainActivity clears it when it is destroyed.
 */
object MainPageState {
    @Volatile
    var isRunning: Boolean = false
}
