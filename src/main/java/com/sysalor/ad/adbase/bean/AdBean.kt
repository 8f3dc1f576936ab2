package com.sysalor.ad.adbase.bean

/**
 * One configured ad unit of a placement: the network's ad unit id, the ad type ("banner",
 * "native", "interstitial", "rewardedInterstitial", "splash", "mrec"), the advertiser whose
 * loader serves it ("max") and the placement name it belongs to.
 */
data class AdBean(
    val id: String,
    val adType: String,
    val advertiser: String,
    val placement: String
)
