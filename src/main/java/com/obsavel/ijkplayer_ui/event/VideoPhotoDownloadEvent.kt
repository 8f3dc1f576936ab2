package com.obsavel.ijkplayer_ui.event

import android.os.Bundle

/**
 * The viewer asks the app to download what it shows: "event_video_photo_download" holds the
 * ArrayList<VideoFileData>, "video_Photo_Data_From" the 0-based source.
 */
class VideoPhotoDownloadEvent(val bundle: Bundle?)
