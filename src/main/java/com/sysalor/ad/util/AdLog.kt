package com.sysalor.ad.util

import android.util.Log

/**
 * Debug log of the ad library (Java sees it as AdLogKt.adLog).
 */
fun adLog(tag: String, msg: String) {
    Log.d(tag, msg)
}

/**
 * Error log of the ad library (Java sees it as AdLogKt.adLogE).
 */
fun adLogE(tag: String, msg: String) {
    Log.e(tag, msg)
}
