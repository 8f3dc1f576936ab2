/*
 * Carries one video to the floating window as an Intent extra, which FloatingService reads under
 * "fVideoData": getters and setters over six fields, written to and read from a Parcel.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video handed from the full-screen player (or a launcher) to the floating window: the
 * fields of its VideoFileData plus the position to resume from.
 */
public class FloatingVideoData implements Parcelable {
    /**
     * The string fields start as "", so a fresh instance returns empty strings rather than null
     * until a setter or the Parcel constructor replaces them.
     */
    private String type = "";
    private String videoPath = "";
    private String album = "";
    private String name = "";
    private boolean canDownload;
    private int curPos;

    public FloatingVideoData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field
     * means changing both, or every later field is read from the wrong bytes.
     */
    protected FloatingVideoData(Parcel in) {
        type = in.readString();
        videoPath = in.readString();
        album = in.readString();
        name = in.readString();
        canDownload = in.readByte() != 0;
        curPos = in.readInt();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(videoPath);
        dest.writeString(album);
        dest.writeString(name);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (canDownload ? 1 : 0));
        dest.writeInt(curPos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR; getParcelableExtra uses it to rebuild the object on
     * the receiving side.
     */
    public static final Creator<FloatingVideoData> CREATOR = new Creator<FloatingVideoData>() {
        @Override
        public FloatingVideoData createFromParcel(Parcel in) {
            return new FloatingVideoData(in);
        }

        @Override
        public FloatingVideoData[] newArray(int size) {
            return new FloatingVideoData[size];
        }
    };
}
