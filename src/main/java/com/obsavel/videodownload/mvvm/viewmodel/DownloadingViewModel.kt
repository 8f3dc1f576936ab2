/*
 * Reads the stored download tasks on the IO dispatcher and publishes them as TaskEntity objects
 * for the downloading list. getData copies six fields of each DownloadItem into a new TaskEntity,
 * keeping the query order, and sets the resulting list on downloadingTasksLiveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import config.BuildConfig
import coroutine.ExceptionHandler
import db.DbUtils.queryDownloadTasks
import download.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadingViewModel : BaseViewModel() {
    @JvmField
    var downloadingTasksLiveData = MutableLiveData<ArrayList<TaskEntity>>()
    fun getData() {
        val onError: (Throwable) -> Unit = {}
        val onComplete: () -> Unit = {}
        viewModelScope.launch(ExceptionHandler(this, onError)) {
            try {
                // This stays null if the query returns null, and in that case an empty list is
                // published below.
                var taskBeanList: ArrayList<DownloadItem>? = null
                withContext(Dispatchers.IO) {
                    taskBeanList = queryDownloadTasks()
                }
                val taskEntityList = ArrayList<TaskEntity>()
                taskBeanList?.let {
                    for (taskBean in it) {
                        val taskEntity = TaskEntity()
                        taskEntity.setFile(taskBean.file)
                        taskEntity.setDownloadType(taskBean.downloadType)
                        taskEntity.setDownloadUrl(taskBean.downloadUrl)
                        taskEntity.setCurrentOffset(taskBean.currentOffset)
                        taskEntity.setTotalLength(taskBean.totalLength)
                        taskEntity.setDownloadFrom(taskBean.downloadFrom)
                        val msg = "数据来源== " + taskBean.downloadFrom
                        if (BuildConfig.DEBUG && msg != null) {
                            Thread.currentThread().name
                        }
                        taskEntityList.add(taskEntity)
                    }
                }

                // setValue must run on the main thread. This line runs after withContext has
                // returned to viewModelScope's main dispatcher, so that holds.
                downloadingTasksLiveData.value = taskEntityList
            } catch (e: Exception) {
                // onError is empty, so a failed query publishes nothing and observers keep the
                // previous list.
                onError(e)
            } finally {
                onComplete()
            }
        }
    }

}
