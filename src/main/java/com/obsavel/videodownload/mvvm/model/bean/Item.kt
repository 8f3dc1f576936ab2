package com.obsavel.videodownload.mvvm.model.bean

/**
 * A post of a user's feed in the private API shape (GET /api/v1/feed/user/{id}/). media_type is 1
 * for an image, 2 for a video and 8 for a carousel. isSelected is local to the batch selection.
 */
data class Item(
    val id: String? = null,
    val code: String? = null,
    val taken_at: Long = 0,
    val media_type: Int = 0,
    val caption: Caption? = null,
    val image_versions2: ImageVersions2? = null,
    val video_versions: List<VideoVersionX>? = null,
    val carousel_media: List<CarouselMedia>? = null
) {
    var isSelected: Boolean = false
}
