/*
 * Holds five user fields behind getters and setters and carries them between screens through a
 * Parcel. writeToParcel writes pk, username, full_name, profile_pic_url and latest_reel_media in
 * that order. The Parcel constructor, reached through CREATOR, reads them back in the same order,
 * so the two must always change together.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An Instagram user as the web and private API return it (search results, followings, trays,
 * profile). It travels between screens as a Parcelable extra ("key_user_detail", "user").
 * latest_reel_media is the time of the newest story in seconds, 0 when there is none.
 */
public final class User implements Parcelable {
    /**
     * Android unparcels this class through the field named CREATOR, so it has to stay public and
     * static.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel parcel) {
            return new User(parcel);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    private long pk;
    private String username;
    private String full_name;
    private String profile_pic_url;
    private long latest_reel_media;

    public User() {
    }

    /**
     * A Parcel carries no field names. Reordering or adding a read on this side alone shifts every
     * later value into the wrong field.
     */
    public User(Parcel parcel) {
        this.pk = parcel.readLong();
        this.username = parcel.readString();
        this.full_name = parcel.readString();
        this.profile_pic_url = parcel.readString();
        this.latest_reel_media = parcel.readLong();
    }

    /**
     * A new field has to be appended here and read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.pk);
        parcel.writeString(this.username);
        parcel.writeString(this.full_name);
        parcel.writeString(this.profile_pic_url);
        parcel.writeLong(this.latest_reel_media);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final long getPk() {
        return this.pk;
    }

    public final void setPk(long pk) {
        this.pk = pk;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getFull_name() {
        return this.full_name;
    }

    public final void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public final String getProfile_pic_url() {
        return this.profile_pic_url;
    }

    public final void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public final long getLatest_reel_media() {
        return this.latest_reel_media;
    }

    public final void setLatest_reel_media(long latest_reel_media) {
        this.latest_reel_media = latest_reel_media;
    }

    /**
     * Leaves out profile_pic_url and latest_reel_media, so two users that print the same can still
     * differ.
     */
    @Override
    public String toString() {
        return "User(pk=" + this.pk + ", username=" + this.username + ", full_name=" + this.full_name + ")";
    }
}
