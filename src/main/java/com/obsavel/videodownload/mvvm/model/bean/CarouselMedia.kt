package com.obsavel.videodownload.mvvm.model.bean

/**
 * One child of a carousel Item (media_type 1 image or 2 video).
 */
data class CarouselMedia(
    val id: String? = null,
    val media_type: Int = 0,
    val image_versions2: ImageVersions2? = null,
    val video_versions: List<VideoVersionX>? = null
)
