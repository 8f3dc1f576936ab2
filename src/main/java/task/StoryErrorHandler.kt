package task

import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel
import state.UiState

/**
 * The error callback of HomeStoryViewModel.loadStories (it stands in the onError places of
 * ExceptionHandler and FetchJob): the failed load is posted as UiState.Error.
 */
class StoryErrorHandler(private val viewModel: HomeStoryViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.liveData.value = UiState.Error(throwable.message)
    }
}
