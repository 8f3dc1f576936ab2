package com.obsavel.videodownload.ads.enjoy.bean;

/**
 * The house-ad element an IAdListener event concerns (null where the sender has none).
 */
public final class AdElement {
}
