/*
 * Serializable holder with the same four fields as AdPlacementBean: bl, des, name and type.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import java.io.Serializable

data class DetailBean(
        val bl: Int,
        val des: String,
        val name: String,
        val type: String
) : Serializable
