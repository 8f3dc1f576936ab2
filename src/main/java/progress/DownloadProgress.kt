package progress

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity

/**
 * The download engine publishes here the task whose state or progress just changed.
 */
object DownloadProgress {
    @JvmField
    val liveData = MutableLiveData<TaskEntity>()
}
