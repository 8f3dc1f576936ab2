package o7

import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/**
 * Gets the copied text from the clipboard listener and has the browser page parse it, unless the
 * clipboard shield is up (pendingRefresh, event 10037) or the same link is being parsed already.
 */
class PasteWatcher(private val fragment: BrowserFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        if (fragment.pendingRefresh) return
        if (text == fragment.lastPastedUrl) return
        BrowserFragment.handlePastedUrl(fragment, text)
    }
}
