/*
 * Holds integer config height and width together with a src string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveThumbnailResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
