/*
 * Holds a boolean friction flag and an untyped bloks_app_url that callers must cast before use.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfo(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
