/*
 * Pairs a MediaDetailInfoData payload with a status string; both are required.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaDetailInfoBean(
    val `data`: MediaDetailInfoData,
    val status: String
)
