package g7

import api.fetchUserInfo
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The IO block of UserStoryReelsDetailViewModel: the items of the highlight reels that json
 * (a UserStoryVariablesParams with highlight_reel_ids) asks for, in reel order.
 */
class ReelsDetailRepositoryCall(
    private val json: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> List<ReelsMediaItem>? {
    override suspend fun invoke(scope: CoroutineScope): List<ReelsMediaItem>? {
        val reels = fetchUserInfo(json)?.data?.reels_media ?: return null
        return reels.flatMap { it.items ?: emptyList() }
    }
}
