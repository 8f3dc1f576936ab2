/*
 * Fetches the top-search results for one keyword off the main thread and stores them in the view
 * model's results.
 */
package search

import com.obsavel.videodownload.mvvm.model.bean.SearchBean
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.InsHttp
import kotlin.coroutines.Continuation

/**
 * One search of SearchActivity: the Instagram top search (accounts and hashtags) for keyword,
 * posted to SearchViewModel.results.
 */
class SearchCoroutine(
    private val keyword: String,
    private val viewModel: SearchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bean = withContext(Dispatchers.IO) {
            // The keyword is URL-encoded so spaces or & in it stay inside the query parameter.
            InsHttp.getJson(
                "${InsHttp.WEB}/web/search/topsearch/?context=blended&query=" + InsHttp.encode(keyword),
                SearchBean::class.java
            )
        }
        // Runs back on the caller's dispatcher; an unsuccessful answer sets null.
        viewModel.results.value = bean
    }
}
