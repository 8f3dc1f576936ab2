/*
 * Binds the URL download list, where each UrlDownloadBean's item type picks one of three layouts
 * registered in init. History rows show the media and a round head thumbnail through Glide. Ad
 * rows ask AdLoad for the "homepage_ad" slot. Frequency rows build a nested horizontal
 * FrequencyAdapter, whose item clicks go to a FrequencyClickListener that holds the bean and this
 * adapter. Clicks on the story, share and audio views are registered as child clicks for the
 * hosting screen to handle.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import listener.AdCallback
import listener.FrequencyClickListener
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class UrlDownloadAdapter(list: MutableList<UrlDownloadBean>? = null) :
    BaseMultiItemQuickAdapter<UrlDownloadBean, BaseViewHolder>() {

    init {
        // A null list starts the adapter with an empty ArrayList.
        setNewInstance(list ?: ArrayList())
        addItemType(UrlDownloadBean.ADS, R.layout.item_url_download_ad)
        addItemType(UrlDownloadBean.HISTORY, R.layout.item_url_download_history)
        addItemType(UrlDownloadBean.FREQUENCE, R.layout.item_url_download_frequency)
        // Clicks on these view ids go to the child-click listener the host sets on this adapter,
        // not to the item-click listener.
        addChildClickViewIds(R.id.iv_story, R.id.iv_share, R.id.iv_audio)
    }

    override fun convert(holder: BaseViewHolder, item: UrlDownloadBean) {
        when (holder.itemViewType) {
            UrlDownloadBean.HISTORY -> {
                val data = item.videoFileData
                val type = data?.type
                // A type of "video/mp4" shows the play icon. "image/jpeg", a null videoFileData or
                // a null type hide it with INVISIBLE, which keeps its layout space.
                val isVideo = data != null && type != null && type.contains("image").not()
                holder.getView<View>(R.id.iv_play).visibility = if (isVideo) View.VISIBLE else View.INVISIBLE
                Glide.with(context)
                    .load(item.path)
                    .into(holder.getView<ImageView>(R.id.iv_bg))
                Glide.with(context)
                    .load(item.headThumbText)
                    .circleCrop()
                    .into(holder.getView<ImageView>(R.id.iv_portrait))
                holder.setText(R.id.tv_name, item.headNameText)
            }
            UrlDownloadBean.ADS -> {
                // The ad is requested only when the slot is configured. The callback gets the
                // holder so it can fill this row's views.
                if (AdLoad.isConfigured("homepage_ad")) {
                    AdLoad.load(
                        null,
                        "homepage_ad",
                        false,
                        AdCallback(holder)
                    )
                }
            }
            UrlDownloadBean.FREQUENCE -> {
                // A null or empty posterList skips this setup, so this bind gives the nested list
                // no layout manager or adapter.
                if (item.posterList.isNullOrEmpty().not()) {
                    val rvFrequency = holder.getView<RecyclerView>(R.id.rv_frequency)
                    rvFrequency.layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // Each bind creates a new layout manager and adapter, and the adapter gets a
                    // mutable copy of posterList.
                    rvFrequency.adapter = FrequencyAdapter(item.posterList!!.toMutableList()).apply {
                        setOnItemClickListener(FrequencyClickListener(item, this@UrlDownloadAdapter))
                    }
                }
            }
        }
    }

    companion object {
        const val defaultViewType = 0
    }
}
