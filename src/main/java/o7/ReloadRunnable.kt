package o7

import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/**
 * Posted by the browser page; kind 0 ends the clipboard shield that event 10037 raised.
 */
class ReloadRunnable(private val fragment: BrowserFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.pendingRefresh = false
        }
    }
}
