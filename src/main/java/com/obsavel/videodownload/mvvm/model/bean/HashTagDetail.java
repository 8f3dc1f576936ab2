/*
 * Holds an id, a media count, a name, a picture url, a subtitle and a default-avatar flag, and
 * makes them Parcelable so the object can travel in Bundles and Intents. writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same types. The static
 * CREATOR field lets Android rebuild instances through that constructor.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HashTagDetail implements Parcelable {
    /**
     * Android looks up a public static field named exactly CREATOR when unparcelling; the null
     * argument only selects the marker constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private long id;

    public HashTagDetail() {
    }

    private int media_count;
    /**
     * Strings start empty, but the setters and the Parcel constructor accept null, so the getters
     * can return null.
     */
    private String name = "";
    private String profile_pic_url = "";
    private String search_result_subtitle = "";
    private boolean use_default_avatar;

    public final void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public final void setSearch_result_subtitle(String search_result_subtitle) {
        this.search_result_subtitle = search_result_subtitle;
    }

    public final void setUse_default_avatar(boolean use_default_avatar) {
        this.use_default_avatar = use_default_avatar;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Write order is long, int, three strings, then one byte. Changing it without changing the
        // Parcel constructor misreads every later field.
        parcel.writeLong(this.id);
        parcel.writeInt(this.media_count);
        parcel.writeString(this.name);
        parcel.writeString(this.profile_pic_url);
        parcel.writeString(this.search_result_subtitle);
        // The boolean is stored as a byte: 1 for true, 0 for false.
        parcel.writeByte(this.use_default_avatar ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public HashTagDetail(Parcel parcel) {
        // this() runs the field initialisers first, and each field is then overwritten from the
        // parcel in write order.
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.id = parcel.readLong();
        this.media_count = parcel.readInt();
        String readName = parcel.readString();
        this.name = readName;
        String readProfilePicUrl = parcel.readString();
        this.profile_pic_url = readProfilePicUrl;
        String readSubtitle = parcel.readString();
        this.search_result_subtitle = readSubtitle;
        // Any nonzero byte reads back as true.
        this.use_default_avatar = parcel.readByte() != 0;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getMedia_count() {
        return this.media_count;
    }

    public final String getName() {
        return this.name;
    }

    public final String getProfile_pic_url() {
        return this.profile_pic_url;
    }

    public final String getSearch_result_subtitle() {
        return this.search_result_subtitle;
    }

    public final boolean getUse_default_avatar() {
        return this.use_default_avatar;
    }

    public static final class CREATOR implements Parcelable.Creator<HashTagDetail> {
        @Override
        public HashTagDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new HashTagDetail(parcel);
        }

        @Override
        public HashTagDetail[] newArray(int size) {
            // Parcel uses this for typed arrays; every slot starts null.
            return new HashTagDetail[size];
        }

        private CREATOR() {
        }

        /**
         * Only forwards to the private constructor and ignores the marker argument.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
