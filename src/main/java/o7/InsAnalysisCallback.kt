package o7

import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/**
 * Result of parsing an Instagram link, delivered on the main thread: the post and its media URLs
 * (both null on failure) and the link kind (1 post, 2 reel, 3 IGTV), which the download is tagged
 * with.
 */
class InsAnalysisCallback(private val fragment: BrowserFragment, private val url: String) :
    (DlTasksData?, ArrayList<String>?, Int) -> Unit {

    override fun invoke(post: DlTasksData?, urls: ArrayList<String>?, instagramType: Int) {
        fragment.instagramType = instagramType
        fragment.parseDownloadResult(url, post, urls)
    }
}
