/*
 * Builds the user list for this screen: it reads the stored current user id and fetches that
 * user's profile while the follower list is fetched at the same time. It puts the current user
 * first, sorts the whole list by the caller's sort type and publishes it through
 * followersLiveData. The current user is also posted to userLiveData. Along the way the refreshed
 * profile is written back into the matching entry of the JSON account set kept in shared
 * preferences, and Loading, Error and Finished states go through the base class's liveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean
import com.obsavel.videodownload.mvvm.model.bean.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger
import repository.fetchFollowers
import repository.fetchUserInfo
import repository.sortFollowers
import state.UiState
import util.ProfileUrls

class FollowingViewModel() : BaseViewModel() {
    @JvmField var followersLiveData: MutableLiveData<List<User>> = MutableLiveData()
    @JvmField var userLiveData: MutableLiveData<User> = MutableLiveData()
    /**
     * Working list rebuilt on every getFollowers run: it is cleared, refilled with the current
     * user (if named) and the fetched users, then replaced by its sorted copy.
     */
    private var followers: ArrayList<User> = arrayListOf()

    /**
     * Returns at once without a context, so no state is emitted; isShowDialog only decides whether
     * Loading is posted, and sortType is passed unchanged to sortFollowers.
     */
    fun getFollowers(context: Context?,isShowDialog:Boolean,sortType:Int) {
        if(context==null)
            return
        launchOnUI({
            liveData.value = UiState.Error(it.message)
        }, {
            if(isShowDialog)
                liveData.value = UiState.Loading()
            // Started with async so the follower fetch on the IO dispatcher runs alongside the
            // current-user lookup below; a null result is tolerated later.
            val deferredFollowers = async {
                if(context==null)
                    null
                else
                    withContext(Dispatchers.IO) {
                        fetchFollowers(context)
                    }
            }
            val deferredCurrentUser = async {
                // Zero is both the default and the no-stored-user marker: a failed preferences
                // read leaves it at zero, and the profile fetch below is then skipped.
                var currentUserId = 0L
                if (context != null) {
                    try {
                        val preferences = context.getSharedPreferences(
                            "video_download_info",
                            Context.MODE_PRIVATE
                        )
                        currentUserId = preferences.getLong("current_user_id", 0)
                    } catch (e: java.lang.Exception) {
                        Logger.e(e.toString())
                    }
                }
                var userInfo = if (context != null&&currentUserId!=0L) withContext(Dispatchers.IO) {
                    fetchUserInfo(currentUserId)
                }
                else null
                // Starts as a default User; fields are copied only when the fetch returned a user,
                // so otherwise the defaults are what gets returned.
                var currentUser = User()
                if(userInfo?.user!=null) {
                    currentUser.pk = userInfo.user.pk
                    currentUser.full_name=userInfo.user.full_name
                    currentUser.username=userInfo.user.username
                    currentUser.profile_pic_url= ProfileUrls.profilePicUrl(userInfo, false)
                    //update all account
                    if(context!=null){
                        // The account set is stored as JSON under all_account; a blank or missing
                        // value leaves allAccountBean null and nothing is rewritten.
                        var strAll=""
                        try {
                            var preferences = context.getSharedPreferences(
                                "video_download_info",
                                Context.MODE_PRIVATE
                            )
                            strAll = preferences?.getString("all_account", "") ?: ""
                        } catch (e: java.lang.Exception) {
                            Logger.e(e.toString())
                        }
                        var allAccountBean: AllAccountBean? = null
                        if (!strAll.isBlank()) {
                            allAccountBean = Gson().fromJson(strAll, AllAccountBean::class.java)
                        }
                        if (allAccountBean?.accountBeanSet!= null) {
                            for (accountBeanItem in allAccountBean.accountBeanSet!!) {
                                // Only the first entry whose userId equals the fetched pk gets the
                                // fresh profile; the whole set is re-serialized and saved with
                                // apply, and break leaves any later duplicates untouched.
                                if (accountBeanItem.userId==currentUser.pk) {
                                    accountBeanItem.user=currentUser
                                    strAll = Gson().toJson(allAccountBean)
                                    try {
                                        var preferences = context.getSharedPreferences(
                                            "video_download_info",
                                            Context.MODE_PRIVATE
                                        )
                                        val editor = preferences.edit()
                                        editor.putString("all_account", strAll)
                                        editor.apply()
                                    } catch (e: java.lang.Exception) {
                                        Logger.e(e.toString())
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                currentUser
            }
            var currentUser = deferredCurrentUser.await()
            var followers = deferredFollowers.await()
            this@FollowingViewModel.followers.clear()
            // The current user goes first only with a non-blank full name or, failing that, a
            // non-blank username; either way it is also posted to userLiveData.
            if (currentUser != null && !currentUser.full_name.isNullOrBlank()
            ){
                this@FollowingViewModel.followers.add(currentUser)
                userLiveData.value = currentUser
            }
            else if (currentUser != null&&!currentUser.username.isNullOrBlank()){
                this@FollowingViewModel.followers.add(currentUser)
                userLiveData.value=currentUser
            }
            if (followers!=null) {
                this@FollowingViewModel.followers.addAll(followers)
            }
            // Sorting is skipped for an empty list; with no named current user and a null follower
            // fetch, an empty list is still posted.
            if(!this@FollowingViewModel.followers.isNullOrEmpty()) {
                //排序
                // A copy is sorted off the main thread, so an overlapping call that refills the
                // list on the main thread meanwhile is not disturbed.
                val sorted = ArrayList(this@FollowingViewModel.followers)
                withContext(Dispatchers.IO) {
                    sortFollowers(sortType, sorted)
                }
                this@FollowingViewModel.followers.clear()
                this@FollowingViewModel.followers.addAll(sorted)
            }
            Logger.d("===0902 sortedList is ${this@FollowingViewModel.followers}")
            followersLiveData.value = this@FollowingViewModel.followers
        }, {
            liveData.value = UiState.Finished()
        }
        )
    }
}
