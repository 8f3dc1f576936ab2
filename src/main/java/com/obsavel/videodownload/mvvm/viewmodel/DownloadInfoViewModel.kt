package com.obsavel.videodownload.mvvm.viewmodel

import com.obsavel.videodownload.base.BaseViewModel

/**
 * The download screen (DownloadInfoActivity): its first load (s7.InfoLoadBlock) posts its state to
 * liveData, whose failure the screen shows as a toast.
 */
class DownloadInfoViewModel : BaseViewModel()
