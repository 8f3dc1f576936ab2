/*
 * Two calls that fetch data on the IO dispatcher and post it through LiveData, reporting Loading,
 * Error and Finished through the base liveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.SaveNewBean
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.fetchMediaInfo
import repository.fetchSaveInfo
import state.UiState

class InsStorySaveViewModel() : BaseViewModel() {
    @JvmField var saveLiveData: MutableLiveData<SaveNewBean> = MutableLiveData()
    @JvmField var mediaLiveData: MutableLiveData<WrapIGTVMediaBean> = MutableLiveData()

    /**
     * Loading is posted before launching and only when download is false; the download flag is
     * carried in the posted WrapIGTVMediaBean.
     */
    fun getMediaInfo(shortCode: String?,download:Boolean) {
        if(!download) {
            liveData.value = UiState.Loading()
        }
        launchOnUI({
            liveData.value = UiState.Error()
        }, {
            var wrapBean=WrapIGTVMediaBean()
            wrapBean.download=download
            // A null or blank shortCode skips the fetch but still posts a wrapper whose mediaBean
            // is null.
            wrapBean.mediaBean= if(!shortCode.isNullOrBlank())
                withContext(Dispatchers.IO) {
                    fetchMediaInfo(shortCode)
                }
            else
                null
            mediaLiveData.value=wrapBean
        }, {
            liveData.value=UiState.Finished()
        })
    }

    fun getSaveInfo(url: String) {

        launchOnUI({
            liveData.value = UiState.Error()
        }, {
            // Unlike getMediaInfo, Loading is always set here, and from inside the launched block.
            liveData.value = UiState.Loading()
            val bean = withContext(Dispatchers.IO) {
                fetchSaveInfo(url)
            }
            saveLiveData.value = bean
        }, {
            liveData.value = UiState.Finished()
        })
    }
}
