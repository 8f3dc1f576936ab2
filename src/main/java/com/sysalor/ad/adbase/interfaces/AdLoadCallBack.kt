package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.AdResult

/**
 * Receives the outcome of one load.
 */
fun interface AdLoadCallBack {
    fun callback(result: AdResult)
}
