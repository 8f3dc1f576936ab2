/*
 * Carries a Gson ad list and a country; adListJson re-serializes the list to JSON on every read.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.Serializable

data class AdConfigBean(
        val adList: JsonArray,
        val country: String
) : Serializable {
    val adListJson: String get() = Gson().toJson(adList)
}
