/*
 * Same two fields as SharingFrictionInfo, but a separate type, so instances never compare equal
 * across the two.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfoX(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
