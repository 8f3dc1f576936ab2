/*
 * Wraps a single Node; two Edge values are equal when their nodes are equal.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Edge(val node: Node)
