package com.obsavel.videodownload.mvvm.model.bean

/**
 * One row of the language picker: the name shown (in its own language), the language tag saved
 * when it is chosen, and whether it is the marked row.
 */
data class LanguageBean(
    val displayName: String,
    val language: String,
    var select: Boolean = false
)
