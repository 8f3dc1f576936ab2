package com.sysalor.ad.adbase

import android.content.Context
import android.widget.FrameLayout

/**
 * Container a screen hands to the library when it asks for the view of a loaded ad.
 */
open class AdContentView(context: Context) : FrameLayout(context)
