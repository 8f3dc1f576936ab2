/*
 * Holds an ad type, a description and a list of package names. The constructor starts them as two
 * empty strings and an empty list, so the getters return non-null values until a setter stores
 * null. getAdPackages returns the held list itself, so edits made through it are seen by the bean.
 */
package com.obsavel.videodownload.ads.enjoy.bean;

import java.util.ArrayList;

public final class AdInfo {

    private String adDes;
    private ArrayList<String> adPackages;
    private String adType;

    public AdInfo() {
        this.adPackages = new ArrayList<>();
        this.adType = "";
        this.adDes = "";
    }

    public final String getAdDes() {
        return this.adDes;
    }

    public final ArrayList<String> getAdPackages() {
        return this.adPackages;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final void setAdDes(String str) {
        this.adDes = str;
    }

    public final void setAdPackages(ArrayList<String> arrayList) {
        this.adPackages = arrayList;
    }

    public final void setAdType(String str) {
        this.adType = str;
    }
}
