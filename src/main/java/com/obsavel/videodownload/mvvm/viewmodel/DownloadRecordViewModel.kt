/*
 * Loads download records off the main thread and publishes them through the records LiveData.
 * getData runs loadRecords on the given context on Dispatchers.IO, then sets records.value after
 * returning to viewModelScope's main dispatcher. The load is cancelled along with the ViewModel.
 * Failures go to ExceptionHandler and FetchJob with no-op callbacks.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import coroutine.ExceptionHandler
import coroutine.FetchJob
import coroutine.NoOpCompleteCallback
import coroutine.NoOpErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import records.loadRecords

class DownloadRecordViewModel : BaseViewModel() {

    @JvmField
    var records = MutableLiveData<List<TaskEntity>>()

    /**
     * Each call starts a separate load, and the last one to finish sets the value. A null result
     * from loadRecords is published as null.
     */
    fun getData(context: Context) {
        val block: suspend CoroutineScope.() -> Unit = {
            var data: List<TaskEntity>? = null
            withContext(Dispatchers.IO) {
                // The passed context is held by the coroutine until this read finishes or the
                // scope is cancelled.
                data = context.loadRecords()
            }
            records.value = data
        }
        // Runs the block with the default error and completion callbacks
        viewModelScope.launch(
            ExceptionHandler(this, NoOpErrorCallback),
            block = FetchJob(block, NoOpErrorCallback, NoOpCompleteCallback, null)
        )
    }
}
