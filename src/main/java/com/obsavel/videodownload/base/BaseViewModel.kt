package com.obsavel.videodownload.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.ExceptionHandler
import coroutine.FetchJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.UiState

open class BaseViewModel : ViewModel() {

    /**
     * Public and mutable. It holds no value until one is posted or set.
     */
    @JvmField
    val liveData = MutableLiveData<UiState>()

    /**
     * A second state stream, for a screen that loads two things separately.
     */
    @JvmField
    val loadState = MutableLiveData<UiState>()

    /**
     * Runs loader in the view model's scope on the main thread. An error of loader goes to
     * onError; onEmpty runs when the loader is done, whether it failed or not.
     */
    fun launch(
        loader: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = {},
        onEmpty: () -> Unit = {}
    ): Job = viewModelScope.launch(
        ExceptionHandler(this, onError),
        block = FetchJob(loader, onError, onEmpty, null)
    )

    /**
     * The same as launch, with the error callback first and the finish callback last.
     */
    fun launchOnUI(
        onError: (Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
        onFinish: () -> Unit = {}
    ): Job = launch(block, onError, onFinish)
}
