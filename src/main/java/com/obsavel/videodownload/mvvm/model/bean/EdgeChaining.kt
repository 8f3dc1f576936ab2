/*
 * Holds an ordered list of Edge values, each of which wraps exactly one Node.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeChaining(val edges: List<Edge>)
