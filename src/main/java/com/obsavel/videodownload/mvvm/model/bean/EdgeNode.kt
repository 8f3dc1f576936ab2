/*
 * Groups an item's id, title, typename, owner and two cover media values, all non-null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeNode(
    val __typename: String,
    val cover_media: CoverMedia,
    val cover_media_cropped_thumbnail: CoverMediaCroppedThumbnail,
    val id: String,
    val owner: Owner,
    val title: String
)
