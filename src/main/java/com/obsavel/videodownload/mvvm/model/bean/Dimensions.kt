/*
 * Holds a height and width as integers, with value-based equality and copy.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Dimensions(val height: Int, val width: Int)
