package com.obsavel.ijkplayer_ui.event;

/**
 * Tells the video page to show (on play) or hide (on pause) its subtitle.
 */
public class OnSubtitleRefreshEvent {
    private final boolean show;

    public OnSubtitleRefreshEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
