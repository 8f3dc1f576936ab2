/*
 * A mutable holder for one video's stream sources: three direct source URLs, lists of HD, SD and
 * audio representations, thumbnails, text fields and two live flags. isHasUrl decides whether
 * anything can be downloaded from the direct sources and the audio list alone. toString prints
 * only the ID, the sources, the three lists and the description.
 */
package com.obsavel.maincomponent.pojo;

import android.text.TextUtils;

import java.util.List;

import kotlin.text.StringsKt;

public final class FacebookUrlBean {
    private boolean is_live_streaming;
    private boolean is_live_trace_enabled;
    private String videoID;
    private String src;
    private String hd_src;
    private String sd_src;
    /**
     * The lists start as null; within this class only audioUrlList is checked for null before use.
     */
    private List<RepresentationBean> videoHDUrlList;
    private List<RepresentationBean> videoSDUrlList;
    private List<RepresentationBean> audioUrlList;
    /**
     * The thumbnail and text fields start as empty strings, while videoID, the three sources and
     * description start as null.
     */
    private String headThumbUrl = "";
    private String videoThumbUrl = "";
    private String description;
    private String contentText = "";
    private String nameText = "";
    private String tilte = "";

    public final boolean is_live_streaming() {
        return this.is_live_streaming;
    }

    public final void set_live_streaming(boolean is_live_streaming) {
        this.is_live_streaming = is_live_streaming;
    }

    public final boolean is_live_trace_enabled() {
        return this.is_live_trace_enabled;
    }

    public final void set_live_trace_enabled(boolean is_live_trace_enabled) {
        this.is_live_trace_enabled = is_live_trace_enabled;
    }

    public final String getVideoID() {
        return this.videoID;
    }

    public final void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public final String getSrc() {
        return this.src;
    }

    public final void setSrc(String src) {
        this.src = src;
    }

    public final String getHd_src() {
        return this.hd_src;
    }

    public final void setHd_src(String hd_src) {
        this.hd_src = hd_src;
    }

    public final String getSd_src() {
        return this.sd_src;
    }

    public final void setSd_src(String sd_src) {
        this.sd_src = sd_src;
    }

    public final List<RepresentationBean> getVideoHDUrlList() {
        return this.videoHDUrlList;
    }

    public final void setVideoHDUrlList(List<RepresentationBean> videoHDUrlList) {
        this.videoHDUrlList = videoHDUrlList;
    }

    public final List<RepresentationBean> getVideoSDUrlList() {
        return this.videoSDUrlList;
    }

    public final void setVideoSDUrlList(List<RepresentationBean> videoSDUrlList) {
        this.videoSDUrlList = videoSDUrlList;
    }

    public final List<RepresentationBean> getAudioUrlList() {
        return this.audioUrlList;
    }

    public final void setAudioUrlList(List<RepresentationBean> audioUrlList) {
        this.audioUrlList = audioUrlList;
    }

    public final String getHeadThumbUrl() {
        return this.headThumbUrl;
    }

    public final void setHeadThumbUrl(String headThumbUrl) {
        this.headThumbUrl = headThumbUrl;
    }

    public final String getVideoThumbUrl() {
        return this.videoThumbUrl;
    }

    public final void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getContentText() {
        return this.contentText;
    }

    public final void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public final String getNameText() {
        return this.nameText;
    }

    public final void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public final String getTilte() {
        return this.tilte;
    }

    public final void setTilte(String tilte) {
        this.tilte = tilte;
    }

    @Override
    public String toString() {
        // The lists are printed through each RepresentationBean's toString. The thumbnails,
        // contentText, nameText, tilte and both live flags are left out.
        return "FacebookUrlBean(videoID=" + this.videoID + ", src=" + this.src + ", hd_src=" + this.hd_src + ", sd_src=" + this.sd_src + ", videoHDUrlList=" + this.videoHDUrlList + ", videoSDUrlList=" + this.videoSDUrlList + ", audioUrlList=" + this.audioUrlList + ", description=" + this.description + ')';
    }

    /**
     * True if src, hd_src or sd_src contains "mp4", or audioUrlList is non-empty. The
     * video lists are never consulted. Example: every src empty plus one audio entry gives true.
     */
    public final boolean isHasUrl() {
        // Gathers the hd_src, sd_src and audio results here. src is checked last but returns at
        // once when it matches.
        boolean isHasVideo = false;
        // TextUtils.isEmpty also covers null, so contains is never given a null string.
        if (!TextUtils.isEmpty(this.hd_src)) {
            String hdSrc = this.hd_src;
            // Case-sensitive and matches anywhere in the string. Example: "x.MP4" does not count,
            // but "x?fmt=mp4" does.
            if (StringsKt.contains(hdSrc, "mp4", false)) {
                isHasVideo = true;
            }
        }

        if (!TextUtils.isEmpty(this.sd_src)) {
            String sdSrc = this.sd_src;
            if (StringsKt.contains(sdSrc, "mp4", false)) {
                isHasVideo = true;
            }
        }

        // A null list and an empty list both leave isHasVideo unchanged.
        if (this.audioUrlList != null) {
            List<RepresentationBean> audioList = this.audioUrlList;
            if (audioList.size() > 0) {
                isHasVideo = true;
            }
        }

        boolean result;
        // Example: with src "a.mp4" the method returns true without using isHasVideo. With src
        // null and sd_src "b.mp4", it falls through and returns isHasVideo, which is true.
        if (!TextUtils.isEmpty(this.src)) {
            String srcValue = this.src;
            if (StringsKt.contains(srcValue, "mp4", false)) {
                result = true;
                return result;
            }
        }

        result = isHasVideo;
        return result;
    }
}
