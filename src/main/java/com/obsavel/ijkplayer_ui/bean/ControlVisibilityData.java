package com.obsavel.ijkplayer_ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which optional controls a video page offers: the Subtitle row of the "more" popup and the
 * floating-window button. Both are on unless a launcher hands in another instance.
 */
public class ControlVisibilityData implements Parcelable {
    public boolean showSubtitle = true;
    public boolean showFloatingIv = true;

    public ControlVisibilityData() {
    }

    protected ControlVisibilityData(Parcel in) {
        showSubtitle = in.readByte() != 0;
        showFloatingIv = in.readByte() != 0;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public boolean isShowFloatingIv() {
        return showFloatingIv;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showSubtitle ? 1 : 0));
        dest.writeByte((byte) (showFloatingIv ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ControlVisibilityData> CREATOR = new Creator<ControlVisibilityData>() {
        @Override
        public ControlVisibilityData createFromParcel(Parcel in) {
            return new ControlVisibilityData(in);
        }

        @Override
        public ControlVisibilityData[] newArray(int size) {
            return new ControlVisibilityData[size];
        }
    };
}
