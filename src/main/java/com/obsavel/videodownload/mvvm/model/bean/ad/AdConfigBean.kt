package com.obsavel.videodownload.mvvm.model.bean.ad

import com.google.gson.Gson
import i5.r_2
import java.io.Serializable

data class AdConfigBean(
        val adList: r_2,
        val country: String
) : Serializable {
    /**
     * A new Gson serializes adList again on every read; nothing is cached.
     */
    val adListJson: String get() = Gson().toJson(adList)
}
