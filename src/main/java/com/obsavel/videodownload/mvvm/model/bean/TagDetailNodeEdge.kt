package com.obsavel.videodownload.mvvm.model.bean

/**
 * One post of a hashtag page. isSelected is local to the batch selection.
 */
data class TagDetailNodeEdge(
    val node: Node? = null
) {
    var isSelected: Boolean = false
}
