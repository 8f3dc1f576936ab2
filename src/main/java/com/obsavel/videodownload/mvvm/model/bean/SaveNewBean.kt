/*
 * Pairs a SaveData payload with a plain status string as one value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveNewBean(
    val data: SaveData,
    val status: String
)
