package videoload

import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import state.UiState

/**
 * The error callback of a player-list load: the failure is posted as UiState.Error, and a list
 * that never loaded becomes empty.
 */
class VideoLoadErrorCallback(private val viewModel: PlayerViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.liveData.postValue(UiState.Error(throwable.message))
        if (viewModel.videoFiles.value == null) {
            viewModel.videoFiles.postValue(emptyList())
        }
    }
}
