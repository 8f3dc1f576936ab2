/*
 * Wraps one hashtag detail record as its single required, non-null value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailData(
    val hashtag: TagDetailHashtag
)
