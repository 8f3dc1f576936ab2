package videoload

import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import state.UiState

/**
 * The completion callback of a player-list load: the load is over, whatever its outcome.
 */
class VideoLoadFinishCallback(private val viewModel: PlayerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.liveData.postValue(UiState.Finished())
    }
}
