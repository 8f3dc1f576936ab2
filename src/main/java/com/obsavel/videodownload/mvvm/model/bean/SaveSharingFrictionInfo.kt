/*
 * Holds an untyped bloks_app_url and a Boolean should_have_sharing_friction flag.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveSharingFrictionInfo(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
