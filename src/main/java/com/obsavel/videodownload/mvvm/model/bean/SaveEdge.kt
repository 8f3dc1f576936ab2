package com.obsavel.videodownload.mvvm.model.bean

/**
 * One saved post of the logged-in account. isSelected is local to the batch selection.
 */
data class SaveEdge(
    val node: Node? = null
) {
    var isSelected: Boolean = false
}
