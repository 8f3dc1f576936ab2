package com.sysalor.ad.adbase

import com.sysalor.ad.adbase.bean.AdBean

/**
 * Outcome of one ad load: code 0 with the loaded ad object, or a failure code with a message.
 */
sealed class AdResult {

    /**
     * adObject is what the request keeps for showing and releasing the ad (a MaxAdView for
     * banners and MRECs, the request itself for the other types).
     */
    class SuccessAdResult(
        val adObject: Any,
        val adBean: AdBean,
        val code: Int,
        val message: String
    ) : AdResult()

    class FailAdResult(
        val adBean: AdBean?,
        val code: Int,
        val message: String?
    ) : AdResult()
}
