/*
 * Fetches the detail items of one highlight reel and publishes them through LiveData, while
 * reporting loading, error and finished states through loadState. A call to
 * getUserStoryReelsDetailInfo builds a JSON request from UserStoryVariablesParams and runs the
 * repository call on the IO dispatcher within viewModelScope. After that call returns, it assigns
 * the result to reelsDetailLiveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.model.bean.UserStoryVariablesParams
import coroutine.ExceptionHandler
import coroutine.FetchJob
import state.UiState
import g7.ReelsDetailRepositoryCall
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserStoryReelsDetailViewModel : BaseViewModel() {

    /**
     * Receives whatever the repository call returns, which may be null, or null when the request
     * JSON is blank.
     */
    @JvmField var reelsDetailLiveData: MutableLiveData<List<ReelsMediaItem>?> = MutableLiveData()

    fun getUserStoryReelsDetailInfo(reelId: String?, showLoading: Boolean) {
        // A null reelId does nothing: no state change and no request.
        reelId?.let { id ->
            if (showLoading) {
                loadState.value = UiState.Loading()
            }
            // Only highlight_reel_ids carries the id, so reelId "123" becomes ["123"]; the other
            // id lists are sent empty.
            val fetch: suspend CoroutineScope.() -> Unit = {
                val params = UserStoryVariablesParams()
                params.highlight_reel_ids = arrayListOf(id.toString())
                params.location_ids = arrayListOf()
                params.precomposed_overlay = false
                params.reel_ids = arrayListOf()
                params.tag_names = arrayListOf()
                val json = Gson().toJson(params)

                // A blank request body clears the list instead of querying
                val data = if (json.isNullOrBlank()) {
                    null
                } else {
                    withContext(Dispatchers.IO, ReelsDetailRepositoryCall(json, null))
                }
                reelsDetailLiveData.value = data
            }
            // The same error callback goes to both the exception handler and FetchJob.
            val onError: (Throwable) -> Unit = {
                loadState.value = UiState.Error()
            }
            val onFinish: () -> Unit = {
                loadState.value = UiState.Finished()
            }

            viewModelScope.launch(
                ExceptionHandler(this, onError),
                block = FetchJob(fetch, onError, onFinish, null)
            )
        }
    }
    
}
