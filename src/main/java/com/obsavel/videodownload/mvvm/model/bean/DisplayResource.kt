/*
 * Pairs a source string with configured height and width integers in one immutable value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class DisplayResource(val config_height: Int, val config_width: Int, val src: String)
