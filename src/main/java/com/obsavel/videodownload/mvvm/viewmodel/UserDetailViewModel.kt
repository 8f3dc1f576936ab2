/*
 * Loads a user's media details, feed pages, IGTV pages, and stories with reels. Each request
 * method first checks its inputs and may set the inherited liveData to Loading. It then hands a
 * loader to the base class's launch helper. Inside the loader, fetches run on Dispatchers.IO and
 * the resulting bean, possibly null, is posted to that request's own LiveData field. The onError
 * and onEmpty callbacks set liveData to Error or Empty, so screens watch liveData for page state
 * and the typed fields for content.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import repository.fetchMediaInfo
import api.fetchStoryTrayReels
import api.fetchUserFeed
import api.fetchUserIgtv
import api.fetchUserInfo
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.IGTVMediaBean
import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean
import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean
import com.obsavel.videodownload.mvvm.model.bean.UserStoryVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import state.UiState

class UserDetailViewModel : BaseViewModel() {
    var userName = MutableLiveData<String>()
    @JvmField var feedData = MutableLiveData<UserFeedBean?>()
    @JvmField var storyData = MutableLiveData<UserStoryBean?>()
    @JvmField var reelsData = MutableLiveData<UserDetailReelsBean?>()
    @JvmField var igtvData = MutableLiveData<UserIGTVBean?>()
    @JvmField var mediaData = MutableLiveData<WrapIGTVMediaBean?>()

    companion object {
        // Because it lives in the companion object, every instance of this view model shares one
        // isLoading LiveData.
        var isLoading = MutableLiveData<Boolean>()
    }
    /**
     * 下载igtv media bean
     * 需要wrap bean二次封装
     * 为了区分下载状态
     */

    fun getMediaInfo(key: String?, isDownload: Boolean) {
        // Download requests skip the Loading state, so starting a download does not switch the
        // page into its loading view.
        if (!isDownload) {
            liveData.value = UiState.Loading()
        }
        launch(
            loader = {
                val wrapIgtvMediaBean =
                    WrapIGTVMediaBean()
                wrapIgtvMediaBean.download = isDownload
                var mediaBean: IGTVMediaBean? = null
                if (!key.isNullOrBlank()) {
                    // A null or blank key skips the fetch and leaves mediaBean null. The wrapper
                    // is still posted, carrying the download flag, so observers can tell a
                    // download reply from a display reply.
                    mediaBean = withContext(Dispatchers.IO) { fetchMediaInfo(key) }
                }
                wrapIgtvMediaBean.mediaBean = mediaBean
                val message = "==========mediaId:$key igtv的值为:${wrapIgtvMediaBean.mediaBean}"
                // only touched when the log switch is on
                if (ca.CoroutineLauncher.isDebug) {
                    Thread.currentThread().name
                }
                mediaData.value = wrapIgtvMediaBean
            },
            onError = {
                liveData.value = UiState.Error()
            },
            onEmpty = {
                liveData.value = UiState.Empty()
            }
        )
    }

    /**
     * 请求用户视频
     */

    fun getUserFeedInfo(user_id: Long, end_cursor: String?, isFirstLoad: Boolean) {
        // A zero id or null cursor returns before any state changes, so no Loading is shown and
        // the feed field keeps its old value.
        if (user_id == 0L || end_cursor == null) return
        // Loading is only set for the first page, so fetching later pages does not replace the
        // list already on screen.
        if (isFirstLoad) {
            liveData.value = UiState.Loading()
        }
        launch(
            loader = {
                var bean: UserFeedBean? = null
                if (user_id != 0L && end_cursor != null) {
                    // The feed fetch takes the id and cursor as arguments directly, while the IGTV
                    // and story fetches take a Gson-serialized params object.
                    bean = withContext(Dispatchers.IO) { fetchUserFeed(user_id, end_cursor) }
                }
                feedData.value = bean
            },
            onError = {
                liveData.value = UiState.Error()
            },
            onEmpty = {
                liveData.value = UiState.Empty()
            }
        )
    }

    fun getUserIGTVInfo(user_id: Long, end_cursor: String?, isFirstLoad: Boolean) {
        if (user_id == 0L || end_cursor == null) return
        if (isFirstLoad){
            liveData.value = UiState.Loading()
        }
        launch(
            loader = {
                val userIGTVVariablesParams = UserIGTVVariablesParams()
                userIGTVVariablesParams.id = user_id.toString()
                userIGTVVariablesParams.after = end_cursor.toString()
                val json = Gson().toJson(userIGTVVariablesParams)
                var bean: UserIGTVBean? = null
                if (!json.isNullOrBlank()) {
                    bean = withContext(Dispatchers.IO) { fetchUserIgtv(json) }
                }
                igtvData.value = bean
            },
            onError = {
                liveData.value = UiState.Error()
            },
            onEmpty = {
                liveData.value = UiState.Empty()
            }
        )
    }

    fun getUserStoryInfo(context: Context?, userId: Long, isFirstLoad: Boolean) {
        // A null context or a zero id returns early with no state change. The context is checked
        // but not passed on to either fetch.
        if (context == null || userId == 0.toLong()) return
        if (isFirstLoad) {
            liveData.value = UiState.Loading()
        }
        launch(
            loader = {
                //用户动态
                val userStoryVariablesParams = UserStoryVariablesParams()
                userStoryVariablesParams.highlight_reel_ids = ArrayList()
                userStoryVariablesParams.location_ids = ArrayList()
                userStoryVariablesParams.precomposed_overlay = false
                userStoryVariablesParams.reel_ids =
                    arrayListOf(userId.toString())
                userStoryVariablesParams.tag_names = ArrayList()
                val json = Gson().toJson(userStoryVariablesParams)
                val storyBeanDeferred = async {
                    // Both async blocks start before either await, so the story request and the
                    // reels request run at the same time.
                    var bean: UserStoryBean? = null
                    if (!json.isNullOrBlank()) {
                        bean = withContext(Dispatchers.IO) { fetchUserInfo(json) }
                    }
                    bean
                }
                val userDetailReelsVariablesParams = UserDetailReelsVariablesParams()
                userDetailReelsVariablesParams.user_id = userId.toString()
                //用户reels
                val json_reels = Gson().toJson(userDetailReelsVariablesParams)
                val reelsBeanDeferred = async {
                    var bean: UserDetailReelsBean? = null
                    if (!json_reels.isNullOrBlank()) {
                        bean = withContext(Dispatchers.IO) { fetchStoryTrayReels(json_reels) }
                    }
                    bean
                }
                storyData.value = storyBeanDeferred.await()
                reelsData.value = reelsBeanDeferred.await()
            },
            onError = {
                liveData.value = UiState.Error()
            },
            onEmpty = {
                liveData.value = UiState.Empty()
            }
        )
    }


}
