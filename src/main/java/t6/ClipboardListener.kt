package t6

import android.content.ClipboardManager

/**
 * Hands every new non-empty text of the clipboard (the first item of the primary clip) to the
 * watcher.
 */
class ClipboardListener(
    private val clipboard: ClipboardManager,
    private val watcher: (String) -> Unit
) : ClipboardManager.OnPrimaryClipChangedListener {

    override fun onPrimaryClipChanged() {
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).text?.toString()
        if (!text.isNullOrEmpty()) {
            watcher(text)
        }
    }
}
