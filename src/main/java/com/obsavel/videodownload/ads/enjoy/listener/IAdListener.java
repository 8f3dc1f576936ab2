package com.obsavel.videodownload.ads.enjoy.listener;

import com.obsavel.videodownload.ads.enjoy.bean.AdElement;

/**
 * Events of one house ad (com.enjoy.ads.NativeAd) or of one placement's ad broadcasts
 * (AdBroadcastReceiver).
 */
public interface IAdListener {
    void onAdClosed();

    void onAdError(AdElement ele);

    void onAdFailed(String msg);

    void onAdLeftApplication(AdElement ele);

    void onAdOpened();

    void onAdStartLoad(AdElement ele);

    void onAdSuccess(AdElement ele);
}
