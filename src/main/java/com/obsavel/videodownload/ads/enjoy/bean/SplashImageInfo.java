/*
 * Describes one splash image entry: an id, an int ad type with a string value, an image URL, a
 * deeplink, a width and height, and optionally a NativeAd and a View. The no-argument constructor
 * leaves every field null or zero. The five-argument constructor leaves width, height, nativeAd
 * and view unset, so those must be filled through setters or setWidthHeight.
 */
package com.obsavel.videodownload.ads.enjoy.bean;

import android.view.View;

import com.enjoy.ads.NativeAd;

public class SplashImageInfo {

    private String adDeeplink;
    private int adType;
    private String adTypeValue;
    private int height;
    private int id;
    private String imageUrl;
    /**
     * No constructor fills this, so it stays null until setNativeAd is called.
     */
    private NativeAd nativeAd;
    private int width;
    /**
     * The view the house ad is rendered with; set at run time, never part of the stored JSON.
     */
    private transient View view;

    public SplashImageInfo() {
    }

    /**
     * Sets both sizes in one call; the arguments come width first, then height.
     */
    public void setWidthHeight(int width, int height) {
        this.height = height;
        this.width = width;
    }

    /**
     * The arguments come in the order id, adType, adTypeValue, imageUrl, adDeeplink. A caller that
     * swaps the three strings will store them in the wrong fields without any error.
     */
    public SplashImageInfo(int id, int adType, String adTypeValue, String imageUrl, String adDeeplink) {
        this.id = id;
        this.adType = adType;
        this.imageUrl = imageUrl;
        this.adDeeplink = adDeeplink;
        this.adTypeValue = adTypeValue;
    }

    public String getAdDeeplink() {
        return this.adDeeplink;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getAdTypeValue() {
        return this.adTypeValue;
    }

    public int getHeight() {
        return this.height;
    }

    public int getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAdDeeplink(String str) {
        this.adDeeplink = str;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdTypeValue(String str) {
        this.adTypeValue = str;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public View getView() {
        return this.view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
