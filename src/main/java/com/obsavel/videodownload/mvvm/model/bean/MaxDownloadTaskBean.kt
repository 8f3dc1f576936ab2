package com.obsavel.videodownload.mvvm.model.bean

/**
 * 最大下载任务个数
 */
data class MaxDownloadTaskBean(
    /**
     * 任务个数
     */
    val taskNumber: Int,
    /**
     * 是否是vip才享有的权利
     */
    val isVip: Boolean,
    /**
     * 是否被选中
     */
    var isChecked: Boolean
)
