package com.obsavel.ijkplayer_ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a playlist, without its photos.
 */
public class VideoAlbumData {
    public List<VideoFileData> videoFileDatas = new ArrayList<>();
}
