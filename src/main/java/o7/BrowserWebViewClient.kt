package o7

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/**
 * Keeps web links inside the browser page (other schemes, such as intent: or app links, are not
 * followed), and when an Instagram page has loaded saves the site's cookies (prefs
 * "video_download_info", key "current_user_ins_url_cookie"), which a pasted Instagram link is
 * parsed with.
 */
class BrowserWebViewClient(private val fragment: BrowserFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        return scheme != "http" && scheme != "https"
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (url == null || !url.contains("instagram.com")) return
        val cookie = CookieManager.getInstance().getCookie("https://www.instagram.com/")
        if (cookie.isNullOrBlank()) return
        val context = fragment.context ?: return
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
            .putString("current_user_ins_url_cookie", cookie)
            .apply()
    }
}
