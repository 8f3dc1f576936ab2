package com.sysalor.ad.exception

/**
 * Thrown by the load strategy when one ad unit fails, so the waterfall moves on to the next.
 */
class AdLoadFailException(message: String) : Exception(message)
