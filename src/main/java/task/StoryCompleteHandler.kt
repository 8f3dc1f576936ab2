package task

import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel
import state.UiState

/**
 * The completion callback of HomeStoryViewModel.loadStories (the onComplete place of FetchJob):
 * the load is over, whatever its outcome.
 */
class StoryCompleteHandler(private val viewModel: HomeStoryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.liveData.value = UiState.Finished()
    }
}
