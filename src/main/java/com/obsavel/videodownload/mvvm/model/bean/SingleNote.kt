/*
 * Wraps one SingleText under node, so its text is read as note.node.text.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SingleNote(
    val node: SingleText
)
