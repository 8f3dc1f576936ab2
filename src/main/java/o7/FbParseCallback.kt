package o7

import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/**
 * Result of parsing a Facebook link, delivered on the main thread (null on failure); kind 0 shows
 * it on the browser page.
 */
class FbParseCallback(
    private val fragment: BrowserFragment,
    private val url: String,
    private val kind: Int
) : (FacebookUrlBean?) -> Unit {

    override fun invoke(bean: FacebookUrlBean?) {
        when (kind) {
            0 -> fragment.showFacebookResult(bean, url)
        }
    }
}
