/*
 * Loads the safe box items and publishes them through safeList: loadData runs loadSafeList under
 * Dispatchers.IO, then assigns the result to the LiveData once that block returns.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import safebox.SafeItem
import com.obsavel.videodownload.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.loadSafeList

class SafeListViewModel : BaseViewModel() {

    @JvmField
    val safeList = MutableLiveData<ArrayList<SafeItem>>()

    fun loadData() {
        launch({
            var list: ArrayList<SafeItem>? = null
            withContext(Dispatchers.IO) {
                list = loadSafeList()
            }
            safeList.value = list
        })
    }

}
