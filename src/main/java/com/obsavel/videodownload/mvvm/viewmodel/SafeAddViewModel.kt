package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity

/**
 * The add-to-safe screen: the finished downloads that can go into the safe box, and the result of
 * moving the ticked ones in (true when every file was moved).
 */
class SafeAddViewModel : ViewModel() {

    @JvmField
    val listLiveData = MutableLiveData<ArrayList<TaskEntity>>()

    @JvmField
    val statusLiveData = MutableLiveData<Boolean>()
}
