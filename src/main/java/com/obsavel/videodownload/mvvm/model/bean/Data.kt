/*
 * Wraps a list of ReelsMedia; two Data values are equal when their lists hold equal elements in
 * order.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Data(val reels_media: List<ReelsMedia>)
