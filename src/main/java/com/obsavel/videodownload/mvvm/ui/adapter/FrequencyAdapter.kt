/*
 * Shows FrequencyItem entries in two layouts on a BaseMultiItemQuickAdapter: type 0 rows load a
 * studio_ad ad into the holder, and type 1 rows show a circular portrait with a name.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad

import java.util.ArrayList

import listener.AdCallback

import database.FrequencyItem

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class FrequencyAdapter : BaseMultiItemQuickAdapter<FrequencyItem, BaseViewHolder> {
    override fun convert(helper: BaseViewHolder, item: FrequencyItem) {
        when (item.type) {
            0 -> AdLoad.load(null, "studio_ad", false, AdCallback(helper))
            1 -> {
                Glide.with(context).load(item.portrait).circleCrop().into(helper.getView<ImageView>(R.id.iv_portrait))
                helper.setText(R.id.tv_tip1, item.name)
            }

        }
    }

    /**
     * 构造方法
     */
    constructor() : this(ArrayList())

    /**
     * 构造方法
     */
    constructor(data: MutableList<FrequencyItem>) : super() {
        // The list passed in becomes the adapter's data as it is, and each type gets its layout
        // before any row is bound.
        setNewInstance(data)
        addItemType(0, R.layout.item_url_download_frequency_ad)
        addItemType(1, R.layout.item_url_download_frequency_data)
    }
}
