package com.sysalor.ad.adbase

import android.os.Handler
import android.os.Looper

/**
 * Runs a task on the main thread once its message queue has gone idle, so ad work does not
 * compete with the frame being laid out (an activity start, a list bind).
 */
object IdleTaskExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The post wakes the main loop; the idle handler added there runs the task once the queue is
     * empty and is then dropped (returns false).
     */
    fun executeWhenIdle(task: Runnable) {
        mainHandler.post {
            Looper.myQueue().addIdleHandler {
                task.run()
                false
            }
        }
    }
}
