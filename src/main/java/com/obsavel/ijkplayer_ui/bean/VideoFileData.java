package com.obsavel.ijkplayer_ui.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One media file (video, image or audio) as the lists, the player and the download code see it.
 * A file on disk has a path; a MediaStore item also has a content uri. itemType is the row kind of
 * the player list: 0 list row, 1 grid cell, 2 date header.
 */
public class VideoFileData implements Parcelable, MultiItemEntity {

    public String name = "";

    public String album = "";

    /**
     * Mime-like kind, e.g. "video/mp4", "image/jpeg" or just "video" / "image".
     */
    public String type;

    public String path;

    public Uri uri;

    /**
     * Display date of the file, e.g. "2021/05/03".
     */
    public String date;

    public long lastModified;

    public long size;

    /**
     * Duration in milliseconds; 0 while unknown.
     */
    public long duration;

    /**
     * Download state of the task the file came from: -1 waiting, 0 downloading, 1 finished, 2 failed.
     */
    public int downloadType;

    public boolean isChecked;

    public int itemType;

    public boolean canDownload;

    public VideoFileData() {
    }

    protected VideoFileData(Parcel in) {
        name = in.readString();
        album = in.readString();
        type = in.readString();
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        date = in.readString();
        lastModified = in.readLong();
        size = in.readLong();
        duration = in.readLong();
        downloadType = in.readInt();
        isChecked = in.readByte() != 0;
        itemType = in.readInt();
        canDownload = in.readByte() != 0;
    }

    /**
     * The key the item is stored under (favourites, resume positions, subtitles): the uri when
     * there is one, otherwise the path.
     */
    public String getFilePathSaveInDb() {
        return uri != null ? uri.toString() : path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(album);
        dest.writeString(type);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeString(date);
        dest.writeLong(lastModified);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(downloadType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(itemType);
        dest.writeByte((byte) (canDownload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoFileData> CREATOR = new Creator<VideoFileData>() {
        @Override
        public VideoFileData createFromParcel(Parcel in) {
            return new VideoFileData(in);
        }

        @Override
        public VideoFileData[] newArray(int size) {
            return new VideoFileData[size];
        }
    };

    @Override
    public String toString() {
        return "VideoFileData(name=" + name + ", album=" + album + ", type=" + type + ", path=" + path
                + ", uri=" + uri + ", date=" + date + ", size=" + size + ", duration=" + duration
                + ", downloadType=" + downloadType + ", itemType=" + itemType + ", canDownload=" + canDownload + ')';
    }
}
