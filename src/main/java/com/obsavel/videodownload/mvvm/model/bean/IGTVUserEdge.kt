package com.obsavel.videodownload.mvvm.model.bean

/**
 * One IGTV video of a user's edge_felix_video_timeline. isSelected is local to the batch selection.
 */
data class IGTVUserEdge(
    val node: Node? = null
) {
    var isSelected: Boolean = false
}
