package task

import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import state.UiState

/**
 * The error callback of FavoriteViewModel.loadFavorites (it stands in the onError places of
 * ExceptionHandler and FetchJob): the failed load is posted as UiState.Error.
 */
class FavoriteErrorHandler(private val viewModel: FavoriteViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.liveData.postValue(UiState.Error(throwable.message))
    }
}
