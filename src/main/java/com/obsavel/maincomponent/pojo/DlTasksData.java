/*
 * Mutable display data for a download task: a taskSurplusTotal count, a video flag, a label,
 * caption, author, thumbnail, head thumbnail text, head image, media type and post URL. Every
 * string field starts as an empty string rather than null, and mediaType starts at 1. The setters
 * accept null, which replaces those defaults.
 */
package com.obsavel.maincomponent.pojo;

public final class DlTasksData {
    /**
     * Defaults to 0, and isVideo defaults to false.
     */
    private int taskSurplusTotal;
    private boolean isVideo;
    private String labString = "";
    private String caption = "";
    private String author = "";
    private String thumbUrl = "";

    /**
     * The only numeric field with a non-zero default. It is separate from isVideo, so setting one
     * does not change the other.
     */
    private int mediaType = 1;
    private String headThumbText = "";
    private String headUrl = "";
    private String postUrl = "";

    public final String getPostUrl() {
        return this.postUrl;
    }

    public final void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    public final void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public final String getLabString() {
        return this.labString;
    }

    public final void setLabString(String labString) {
        this.labString = labString;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final int getMediaType() {
        return this.mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final int getTaskSurplusTotal() {
        return this.taskSurplusTotal;
    }

    public final void setTaskSurplusTotal(int taskSurplusTotal) {
        this.taskSurplusTotal = taskSurplusTotal;
    }

    public final String getHeadThumbText() {
        return this.headThumbText;
    }

    public final void setHeadThumbText(String headThumbText) {
        this.headThumbText = headThumbText;
    }

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public String toString() {
        // Leaves out mediaType, headThumbText, headUrl and postUrl, so two tasks that differ only
        // in those print the same. String values are shown in single quotes.
        return "DlTasksData(taskSurplusTotal=" + this.taskSurplusTotal + ", isVideo=" + this.isVideo + ", labString='" + this.labString + "', caption='" + this.caption + "', author='" + this.author + "', thumbUrl='" + this.thumbUrl + "')";
    }
}
