package task

import com.obsavel.videodownload.mvvm.model.bean.Tray
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.InsHttp
import repository.sortFollowers
import kotlin.coroutines.Continuation

/**
 * The answer of GET /api/v1/feed/reels_tray/.
 */
private data class ReelsTray(
    val tray: List<Tray>? = null,
    val status: String? = null
)

/**
 * The load of HomeStoryViewModel: fetches the reels tray of the logged-in account (the followed
 * accounts that have stories), keys the trays by user id in trayMap, orders them by sortType
 * (as the following list: 0 newest story first, otherwise by name) into trayOrder and posts the
 * ordered trays to trayList.
 */
class LoadStoryTask(
    private val viewModel: HomeStoryViewModel,
    private val sortType: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trays = withContext(Dispatchers.IO) {
            InsHttp.getJson("${InsHttp.API}/feed/reels_tray/", ReelsTray::class.java)?.tray
        } ?: emptyList()
        viewModel.trayMap.clear()
        viewModel.trayOrder.clear()
        val users = ArrayList<User>()
        for (tray in trays) {
            val user = tray.user ?: continue
            if (user.latest_reel_media == 0L) {
                user.latest_reel_media = tray.latest_reel_media
            }
            viewModel.trayMap[user.pk.toString()] = tray
            users.add(user)
        }
        sortFollowers(sortType, users)
        for (user in users) {
            viewModel.trayOrder.add(user.pk.toString())
        }
        viewModel.trayList.value = users.mapNotNull { viewModel.trayMap[it.pk.toString()] }
    }
}
