/*
 * Wraps a single non-null Graphql value; equality and hashCode come from it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaBean(
    val graphql: Graphql
)
