/*
 * Wraps exactly one NodeX value in its node field, nothing else.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeX(
    val node: NodeX
)
