package com.sysalor.ad.adbase.interfaces

import android.view.View
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult

/**
 * Turns a loaded ad into the View to embed; null when the result holds no ad of this kind.
 */
interface IRequestView {
    fun getAdView(successResult: AdResult.SuccessAdResult, nativeAdView: AdContentView): View?
}
