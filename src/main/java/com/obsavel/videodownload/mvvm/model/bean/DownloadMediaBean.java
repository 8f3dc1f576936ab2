/*
 * Describes media to download: a media type, a list of WrapVideoFileData entries, caption text, an
 * author name, an avatar url, a caption node list, a title and a label. Two beans are equal, and
 * hash alike, only by the contents of mediaBeanList, so caption, type, title and label play no
 * part. The two list fields, title and label are never null, because initialisers give them empty
 * values and their setters reject or replace null.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DownloadMediaBean {
    public DownloadMediaBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadMediaBean)) {
            return false;
        }
        ArrayList<WrapVideoFileData> otherMediaBeanList = ((DownloadMediaBean) obj).mediaBeanList;
        // Intrinsics.areEqual is a null-safe equals. ArrayList equality compares elements in
        // order, so the result rests on WrapVideoFileData's own equals.
        return Intrinsics.areEqual(otherMediaBeanList, mediaBeanList);
    }

    @Override
    public String toString() {
        // Title and label are not included in this text.
        return new StringBuilder("DownloadMediaBean(mediaType=").append(this.mediaType).append(", mediaBeanList=").append(this.mediaBeanList)
                .append(", captionText=").append(this.captionText).append(", captionUserName=").append(this.captionUserName)
                .append(", captionUserAvatarUrl=").append(this.captionUserAvatarUrl).append(", captionNodeList=")
                .append(this.captionNodeList).append(')').toString();
    }

    /**
     * Starts at 1; this class defines no other values.
     */
    private int mediaType = 1;

    public final int getMediaType() {
        return this.mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    private ArrayList<WrapVideoFileData> mediaBeanList = new ArrayList();

    public final ArrayList<WrapVideoFileData> getMediaBeanList() {
        return this.mediaBeanList;
    }

    public final void setMediaBeanList(ArrayList<WrapVideoFileData> mediaBeanList) {
        Intrinsics.checkNotNullParameter(mediaBeanList, "<set-?>");
        this.mediaBeanList = mediaBeanList;
    }


    private String captionText;

    public final String getCaptionText() {
        return this.captionText;
    }

    public final void setCaptionText(String captionText) {
        this.captionText = captionText;
    }


    private String captionUserName;

    public final String getCaptionUserName() {
        return this.captionUserName;
    }

    public final void setCaptionUserName(String captionUserName) {
        this.captionUserName = captionUserName;
    }


    private String captionUserAvatarUrl;

    public final String getCaptionUserAvatarUrl() {
        return this.captionUserAvatarUrl;
    }

    public final void setCaptionUserAvatarUrl(String captionUserAvatarUrl) {
        this.captionUserAvatarUrl = captionUserAvatarUrl;
    }


    private ArrayList<String> captionNodeList;

    public final ArrayList<String> getCaptionNodeList() {
        return this.captionNodeList;
    }

    public final void setCaptionNodeList(ArrayList<String> captionNodeList) {
        Intrinsics.checkNotNullParameter(captionNodeList, "<set-?>");
        this.captionNodeList = captionNodeList;
    }

    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        this.title = title;
    }

    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        if (label == null) {
            label = "";
        }
        this.label = label;
    }

    {
        // Instance initialisers run in source order before the constructor body, so these empty
        // defaults are in place for every new instance, although the fields are declared above
        // without values.
        this.captionNodeList = new ArrayList();
        this.title = "";
        this.label = "";
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same list. Adding to the list after the bean is placed in
        // a hash set changes its hash and strands it.
        return mediaBeanList.hashCode();
    }
}
