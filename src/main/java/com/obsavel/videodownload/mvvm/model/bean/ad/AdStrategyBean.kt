/*
 * Serializable ad strategy record for Gson, whose SerializedName alternates accept both camel-case
 * and capitalized JSON keys for adCount and adRandom. The useCount and type fields stay mutable,
 * and type defaults to admob in Kotlin.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 广告策略对应的实体类
 * */
data class AdStrategyBean(
        @SerializedName(value = "adCount", alternate = ["AdCount"])
        val adCount: Int = 0,
        @SerializedName(value = "adRandom", alternate = ["Adrandom"])
        val adRandom: Int = 0,
        var useCount: Int = 0,
        var type: String = "admob"
) : Serializable {
    companion object {
        const val AD_COUNT_MAX = 0
    }
}
