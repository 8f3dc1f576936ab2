package task

import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import state.UiState

/**
 * The completion callback of FavoriteViewModel.loadFavorites (the onComplete place of FetchJob):
 * the load is over, whatever its outcome.
 */
class FavoriteCompleteHandler(private val viewModel: FavoriteViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.liveData.postValue(UiState.Finished())
    }
}
