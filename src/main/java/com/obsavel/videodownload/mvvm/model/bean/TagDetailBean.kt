/*
 * Pairs a TagDetailData payload with its status string; both fields are non-null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailBean(
    val data: TagDetailData,
    val status: String
)
