package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.bean.AdBean

/**
 * App-wide listener (AdConfigure.onGlobalListener) told of every click, show, close, failure and
 * reward of any ad.
 */
interface NormalAdListener {
    fun onAdClose(adBean: AdBean)

    fun onAdShow(adBean: AdBean)

    fun onAdClick()

    fun onAdLoadedFail()

    fun onAdRewarded()
}
