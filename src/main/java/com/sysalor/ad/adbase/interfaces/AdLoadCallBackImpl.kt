package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.AdResult

/**
 * Adapts a Kotlin function to AdLoadCallBack.
 */
class AdLoadCallBackImpl(private val callback: (AdResult) -> Unit) : AdLoadCallBack {
    override fun callback(result: AdResult) {
        callback.invoke(result)
    }
}
