package o7

import android.webkit.WebChromeClient
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/**
 * Chrome client of the browser page's WebView. The page shows no progress or title of its own,
 * so the WebView's default handling of dialogs, favicons and progress is kept.
 */
class BrowserWebChromeClient(fragment: BrowserFragment) : WebChromeClient()
