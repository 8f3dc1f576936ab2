package com.sysalor.ad

import com.sysalor.ad.adbase.bean.AdBean

/**
 * The configured placements: for each placement name, its ad units in waterfall order.
 */
class AdManager private constructor() {

    /**
     * Replaced as a whole, so a reader on the main thread sees either the old or the new
     * configuration while AdConfigure.init runs elsewhere.
     */
    @Volatile
    private var placements: Map<String, List<AdBean>> = emptyMap()

    fun setAdList(adList: List<AdBean>) {
        placements = adList.groupBy { it.placement }
    }

    /**
     * True when the placement has at least one ad unit.
     */
    fun isConfigured(placement: String): Boolean {
        return getAdBeans(placement).isNotEmpty()
    }

    fun getAdBeans(placement: String): List<AdBean> {
        return placements[placement] ?: emptyList()
    }

    companion object {
        private val instance = AdManager()

        fun getInstance(): AdManager = instance
    }
}
