/*
 * Immutable holder of a single non-null text string; copy() makes edited variants.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SingleText(
    val text: String
)
