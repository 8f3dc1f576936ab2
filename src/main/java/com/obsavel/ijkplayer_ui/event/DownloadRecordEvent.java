package com.obsavel.ijkplayer_ui.event;

/**
 * Asks the main screen to open the download-record page.
 */
public class DownloadRecordEvent {
}
