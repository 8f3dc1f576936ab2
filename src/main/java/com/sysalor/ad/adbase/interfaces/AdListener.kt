package com.sysalor.ad.adbase.interfaces

/**
 * Listener a screen passes for one ad: the global callbacks plus the load notice.
 */
interface AdListener : NormalAdListener {
    fun onAdLoaded()
}
