package com.sysalor.ad.ad.requestAd

import android.content.Context
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack

/**
 * One ad request of one format. A load only starts the network request; the outcome arrives
 * later through an AdLoadCallBack (loadCallBack for the suspend variant, the argument for the
 * others).
 */
abstract class AdRequest {
    var loadCallBack: AdLoadCallBack? = null

    /**
     * Starts loading and returns at once; the result goes to loadCallBack.
     */
    abstract suspend fun load(context: Context, adBean: AdBean)

    abstract fun load(context: Context, adBean: AdBean, callBack: AdLoadCallBack?)

    /**
     * Requests that report load and click events to a listener override this; the others ignore
     * the listener.
     */
    open fun load(context: Context, adBean: AdBean, callBack: AdLoadCallBack?, listener: AdListener?) {
        load(context, adBean, callBack)
    }

    fun runOnIdleUiThread(block: () -> Unit) {
        IdleTaskExecutor.executeWhenIdle { block() }
    }
}
