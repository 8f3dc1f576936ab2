package s7

import com.obsavel.videodownload.mvvm.viewmodel.DownloadInfoViewModel
import database.DatabaseHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.UiState

/**
 * The download screen's first load: opens the download database and counts its tasks (table
 * file_info, unfinished and finished), posting Loading, then Empty (no download yet) or Finished;
 * a failure posts Error with its message.
 */
class InfoLoadBlock(
    private val model: DownloadInfoViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.liveData.value = UiState.Loading()
        try {
            val count = withContext(Dispatchers.IO) {
                DatabaseHelper.query("select count(*) from file_info", null).use { c ->
                    if (c.moveToFirst()) c.getInt(0) else 0
                }
            }
            model.liveData.value = if (count == 0) UiState.Empty() else UiState.Finished()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            model.liveData.value = UiState.Error(e.message)
        }
    }
}
