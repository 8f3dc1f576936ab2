package com.obsavel.videodownload.mvvm.model.bean

/**
 * One page of the how-to pager: an image, a title and the step's text.
 */
data class InstructionsDataBean(
    val imageSrc: Int,
    val title: String,
    val content: String
)
