package t7

import com.obsavel.maincomponent.app.VideoDownApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The repository's start-up work, run by MainActivity on the IO dispatcher: loads the download
 * records. The continuation argument is not used.
 */
class RepositoryTask(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DataRepository.instance.loadItems(VideoDownApplication.instance)
    }
}
