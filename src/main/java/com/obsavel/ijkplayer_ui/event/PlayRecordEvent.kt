package com.obsavel.ijkplayer_ui.event

/**
 * @param path 当前正在播放的视频路径
 * @param album 当前正在播放的视频所属专辑
 * @param name 当前正在播放的视频名称
 * @param type 当前正在播放的视频类型
 * @param mimeType 当前正在播放的视频的mime类型
 */
data class PlayRecordEvent(
    val path: String = "", val album: String = "",
    val name: String = "", val type: Int = 0,
    val mimeType: String = "", val canDownload: Int = 1
)
