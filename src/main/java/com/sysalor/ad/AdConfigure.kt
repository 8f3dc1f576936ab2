package com.sysalor.ad

import android.content.Context
import com.google.gson.Gson
import com.obsavel.videodownload.mvvm.model.bean.ad.AdConfigBean
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.sysalor.ad.max.MaxLoader
import com.sysalor.ad.util.FileUtil
import com.sysalor.ad.util.adLog

/**
 * Library-wide configuration: the application context, the global listener told of every ad
 * event, the loader of each advertiser, and the placements read from the app's ad configuration
 * (AdConfigBean) in the asset [CONFIG_ASSET]: {"country": ..., "adList": [{"placement", "adType",
 * "advertiser", "id"}, ...]}, each entry one ad unit, in waterfall order within its placement.
 */
class AdConfigure private constructor() {
    lateinit var context: Context
        private set

    var onGlobalListener: NormalAdListener? = null

    private val loaders: Map<String, AdLoader> = mapOf("max" to MaxLoader())

    /**
     * Reads the placement configuration; an absent or empty asset leaves every placement
     * unconfigured.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        val text = FileUtil.INSTANCE.getAssetsFile(this.context, CONFIG_ASSET)
        val adList = if (text.isEmpty()) {
            emptyList()
        } else {
            val config = Gson().fromJson(text, AdConfigBean::class.java)
            Gson().fromJson(config.adListJson, Array<AdBean>::class.java).toList()
        }
        adLog("广告", "广告配置: " + adList.size + " 个广告单元")
        AdManager.getInstance().setAdList(adList)
    }

    fun getLoader(advertiser: String): AdLoader? {
        return loaders[advertiser]
    }

    companion object {
        const val CONFIG_ASSET = "ad_config.json"

        private val instance = AdConfigure()

        fun getInstance(): AdConfigure = instance
    }
}
