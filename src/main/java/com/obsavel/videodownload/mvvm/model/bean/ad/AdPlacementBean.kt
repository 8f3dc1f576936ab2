/*
 * Serializable data holder for four placement fields: bl, des, name and type.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import java.io.Serializable

data class AdPlacementBean(
        val bl: Int,
        val des: String,
        val name: String,
        val type: String
) : Serializable
