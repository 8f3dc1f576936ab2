/*
 * Same fields as SharingFrictionInfoX; the generated equals also treats it as a separate type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfoXY(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
