package logging

import android.util.Log
import ca.CoroutineLauncher

/**
 * The app's log calls. `tag` sets the tag of the next log call on the same thread; without one
 * the tag is "Logger". Debug lines are written only while the debug-log switch is on; errors
 * always.
 */
object Logger {
    private const val DEFAULT_TAG = "Logger"
    private val nextTag = ThreadLocal<String?>()

    @JvmStatic
    fun tag(tag: String) {
        nextTag.set(tag)
    }

    @JvmStatic
    fun d(message: String) {
        val tag = takeTag()
        if (CoroutineLauncher.isDebug) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(takeTag(), message)
    }

    private fun takeTag(): String {
        val tag = nextTag.get() ?: DEFAULT_TAG
        nextTag.remove()
        return tag
    }
}
