/*
 * Wraps one ShortcodeMedia value and is held in MediaDetailInfoBean's data field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaDetailInfoData(
    val shortcode_media: ShortcodeMedia
)
