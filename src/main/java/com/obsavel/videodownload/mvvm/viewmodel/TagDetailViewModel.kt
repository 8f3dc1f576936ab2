/*
 * Fetches tag pages and single media details, and publishes each result through its own LiveData
 * while reporting progress through the inherited liveData as UiState values. Each method
 * serialises its request parameters with Gson, runs the fetch on Dispatchers.IO, then sets
 * tagDetail or mediaDetail. The second and third lambdas given to launch set Error and Finished.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoBean
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean
import com.obsavel.videodownload.mvvm.model.bean.TagDetailVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.WrapMediaDetailInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.fetchMediaDetail
import repository.fetchTagDetail
import state.UiState

class TagDetailViewModel : BaseViewModel() {

    @JvmField val tagDetail = MutableLiveData<TagDetailBean>()

    @JvmField val mediaDetail = MutableLiveData<WrapMediaDetailInfoBean>()

    /**
     * A blank tagName or a null after returns before any state is posted, so no Loading appears.
     * With showLoading false, Error or Finished are still posted.
     */
    fun getTagDetailInfo(tagName: String?, after: String?, showLoading: Boolean) {
        if (tagName == null || tagName.isBlank()) return
        if (after == null) return
        if (showLoading) liveData.value = UiState.Loading()
        launch({
            val tagDetailVariablesParams = TagDetailVariablesParams()
            tagDetailVariablesParams.tag_name = tagName.toString()
            tagDetailVariablesParams.after = after.toString()
            val tagDetailVariablesParamsGSON = Gson().toJson(tagDetailVariablesParams)
            var tagDetailBean: TagDetailBean? = null
            withContext(Dispatchers.IO) {
                tagDetailBean = fetchTagDetail(tagDetailVariablesParamsGSON)
            }
            tagDetail.value = tagDetailBean
        }, {
            liveData.value = UiState.Error()
        }, {
            liveData.value = UiState.Finished()
        })
    }

    /**
     * When isDownload is true no Loading state is posted, but the flag is carried in the posted
     * wrapper.
     */
    fun getMediaDetailInfo(shortcode: String?, isDownload: Boolean) {
        if (!isDownload) {
            liveData.value = UiState.Loading()
        }
        launch({
            val wrapMediaDetailInfoBean = WrapMediaDetailInfoBean()
            wrapMediaDetailInfoBean.isDownload = isDownload
            var mediaDetailInfoBean: MediaDetailInfoBean? = null
            // A null or blank shortcode skips the fetch, yet a wrapper with a null mediaBean is
            // still posted to mediaDetail.
            if (shortcode != null && !shortcode.isBlank()) {
                val mediaDetailInfoVariablesParams = MediaDetailInfoVariablesParams()
                mediaDetailInfoVariablesParams.shortcode = shortcode
                val json = Gson().toJson(mediaDetailInfoVariablesParams)
                withContext(Dispatchers.IO) {
                    mediaDetailInfoBean = fetchMediaDetail(json)
                }
            }
            wrapMediaDetailInfoBean.mediaBean = mediaDetailInfoBean
            mediaDetail.value = wrapMediaDetailInfoBean
        }, {
            liveData.value = UiState.Error()
        }, {
            liveData.value = UiState.Finished()
        })
    }
}
