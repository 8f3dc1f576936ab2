package s7

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.activity.SafeAddActivity
import com.obsavel.videodownload.mvvm.viewmodel.SafeAddViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import records.loadRecords

/**
 * Loads the finished downloads (the download records) for the add-to-safe list. A file already
 * moved into the safe box has left the records, so it is not offered again.
 */
class LoadVideosTask(
    private val activity: SafeAddActivity,
    private val model: SafeAddViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val records = withContext(Dispatchers.IO) { activity.loadRecords() }
        val list = ArrayList<TaskEntity>()
        records?.filterTo(list) { it.videoFileData != null }
        model.listLiveData.value = list
    }
}
