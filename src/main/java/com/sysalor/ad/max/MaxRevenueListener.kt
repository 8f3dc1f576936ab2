package com.sysalor.ad.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.max.requestAd.MaxAdExpanKt
import com.sysalor.ad.util.adLog

/**
 * Reports the revenue of each impression of a loaded MAX ad under its placement. type tells the
 * view ads (1: banner, MREC, native, interstitial) from the full-screen ones (0: rewarded,
 * app-open) in the log.
 */
class MaxRevenueListener(val ad: AdResult.SuccessAdResult, val type: Int) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        adLog("广告价值统计", "type=" + type + " placement=" + ad.adBean.placement)
        MaxAdExpanKt.reportAdValue(maxAd, ad.adBean.placement)
    }
}
