package com.obsavel.videodownload.mvvm.model.bean

/**
 * One page of a user's IGTV videos (edge_felix_video_timeline).
 */
data class UserIGTVBean(
    val data: IGTVData? = null,
    val status: String? = null
) {
    data class IGTVData(val user: IGTVUser? = null)

    data class IGTVUser(val edge_felix_video_timeline: EdgeFelixVideoTimeline? = null)
}
