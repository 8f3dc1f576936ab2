/*
 * Holds the call-to-action's links as a read-only List of LinkX entries.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class StoryCtaX(
    val links: List<LinkX>
)
