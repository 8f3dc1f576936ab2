package com.obsavel.videodownload.mvvm.model.bean;

import android.os.Parcel;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

/**
 * A media item to download: the file data plus the caption and hashtag label of the post it
 * belongs to, and for a video the URL of its cover image.
 */
public class WrapVideoFileData extends VideoFileData {

    public String postCaption = "";

    public String postLabel = "";

    public String videoImageUrl;

    public WrapVideoFileData() {
    }

    protected WrapVideoFileData(Parcel in) {
        super(in);
        postCaption = in.readString();
        postLabel = in.readString();
        videoImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(postCaption);
        dest.writeString(postLabel);
        dest.writeString(videoImageUrl);
    }

    public static final Creator<WrapVideoFileData> CREATOR = new Creator<WrapVideoFileData>() {
        @Override
        public WrapVideoFileData createFromParcel(Parcel in) {
            return new WrapVideoFileData(in);
        }

        @Override
        public WrapVideoFileData[] newArray(int size) {
            return new WrapVideoFileData[size];
        }
    };
}
