package com.obsavel.videodownload.mvvm.model.bean;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.io.File;

import database.FrequencyItem;

/**
 * One download task as the lists show it: a row of table file_info, the file it writes, its
 * progress, and for a finished download the file data and the poster it came from. An ad row of a
 * list is a TaskEntity with adType 5 and nothing else set.
 */
public final class TaskEntity {

    private File file;

    private String filePath;

    private String downloadUrl;

    /**
     * -1 waiting, 0 downloading, 1 finished, 2 failed.
     */
    private int downloadType = -1;

    private long currentOffset;

    private long totalLength;

    /**
     * Current speed as text, e.g. "1.2 MB/s".
     */
    private String speed = "";

    /**
     * Where the task was started: 1 link, 2 feed, 3 story, 4 IGTV, 5 top image, 6 top label,
     * 7 favourites, 8 Instagram link, 9 Facebook link, 10 Twitter, 11 TikTok.
     */
    private int downloadFrom;

    private int adType;

    private VideoFileData videoFileData;

    private FrequencyItem posterData;

    public TaskEntity() {
    }

    public final File getFile() {
        return this.file;
    }

    /**
     * Also sets filePath to the file's absolute path.
     */
    public final void setFile(File file) {
        this.file = file;
        this.filePath = file != null ? file.getAbsolutePath() : null;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getDownloadType() {
        return this.downloadType;
    }

    public final void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public final long getCurrentOffset() {
        return this.currentOffset;
    }

    public final void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public final long getTotalLength() {
        return this.totalLength;
    }

    public final void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public final String getSpeed() {
        return this.speed;
    }

    public final void setSpeed(String speed) {
        this.speed = speed;
    }

    public final int getDownloadFrom() {
        return this.downloadFrom;
    }

    public final void setDownloadFrom(int downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final VideoFileData getVideoFileData() {
        return this.videoFileData;
    }

    public final void setVideoFileData(VideoFileData videoFileData) {
        this.videoFileData = videoFileData;
    }

    public final FrequencyItem getPosterData() {
        return this.posterData;
    }

    public final void setPosterData(FrequencyItem posterData) {
        this.posterData = posterData;
    }

    @Override
    public String toString() {
        return "TaskEntity(filePath=" + filePath + ", downloadUrl=" + downloadUrl + ", downloadType=" + downloadType
                + ", currentOffset=" + currentOffset + ", totalLength=" + totalLength + ", downloadFrom=" + downloadFrom
                + ", adType=" + adType + ')';
    }
}
