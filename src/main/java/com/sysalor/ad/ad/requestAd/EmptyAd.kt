package com.sysalor.ad.ad.requestAd

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack

/**
 * Request for an ad type no loader knows: it loads nothing and reports a failure at once, so the
 * waterfall goes on to the next ad unit.
 */
class EmptyAd : AdRequest() {
    override suspend fun load(context: Context, adBean: AdBean) {
        loadCallBack?.callback(AdResult.FailAdResult(adBean, 2, "unsupported ad type: " + adBean.adType))
    }

    override fun load(context: Context, adBean: AdBean, callBack: AdLoadCallBack?) {
        callBack?.callback(AdResult.FailAdResult(adBean, 2, "unsupported ad type: " + adBean.adType))
    }
}
