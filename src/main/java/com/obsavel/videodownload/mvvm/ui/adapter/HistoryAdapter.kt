/*
 * Lists download history records: each TaskEntity's VideoFileData becomes a card with name, date,
 * size, thumbnail and actions, while ad entries reuse the record layout with the content hidden.
 * An empty list is shown as a single placeholder row: getItemCount reports 1, getItemViewType
 * reports 10000, and binding skips it. editMode and selectedNames are read on every bind to switch
 * between the normal actions and a checkbox selection look. Clicks go to HistoryItemActionListener
 * and ChooseCheckClickListener with the adapter, the position or data and an action code.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.utils.MyViewHolder

import common.formatSize

import listener.DownloadAdCallback
import listener.HistoryItemActionListener

import com.bumptech.glide.load.engine.DiskCacheStrategy

import p6.ChooseCheckClickListener

import util.ThumbnailFrameTransformation

import util.TimeFormatter

import com.bumptech.glide.load.resource.bitmap.VideoDecoder

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class HistoryAdapter(var items: ArrayList<TaskEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    @JvmField
    var itemClickListener: ItemClickListener? = null
    /**
     * Read on every bind, so rows only change their look after they are rebound.
     */
    @JvmField
    var editMode = false
    /**
     * Selection is keyed by VideoFileData.name, so two records with the same name are checked or
     * unchecked together.
     */
    @JvmField
    var selectedNames = HashSet<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 10000 is the empty placeholder, and every other value, including ad rows, uses the
        // record layout.
        return if (viewType == 10000) {
            MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_download_empty, parent, false))
        } else MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_download_record, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both layouts are wrapped in MyViewHolder by onCreateViewHolder, which this cast relies
        // on.
        val myHolder = holder as MyViewHolder
        // The placeholder has no backing element, so returning before items[position] keeps an
        // empty list from being indexed.
        if (getItemViewType(position) == 10000) return
        val task = items[position]
        // A task without videoFileData is bound with a default VideoFileData, so the lookups below
        // need no null checks.
        val videoFileData = items[position].videoFileData ?: VideoFileData()
        if (task.adType == 5) {
            myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds).visibility = View.VISIBLE
            myHolder.itemView.findViewById<FrameLayout>(R.id.cvItemDownloadRecordContent).visibility = View.GONE
            // Old ad views are removed before a new load. With the placement unconfigured, the row
            // keeps an empty ad container and hidden content.
            AdLoad.removeAdView(myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds))
            if (!AdLoad.isConfigured("studio_ad")) return
            AdLoad.load(null, "studio_ad", false, DownloadAdCallback(myHolder))
        } else {
            myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds).visibility = View.GONE
            myHolder.itemView.findViewById<FrameLayout>(R.id.cvItemDownloadRecordContent).visibility = View.VISIBLE
            myHolder.itemView.findViewById<TextView>(R.id.tvItemName).text = videoFileData.name
            myHolder.itemView.findViewById<TextView>(R.id.tvItemTime).text = videoFileData.date
            myHolder.itemView.findViewById<TextView>(R.id.tvItemSize).text = formatSize(videoFileData.size)

            // A null type skips this block. A type containing neither video, audio nor image
            // matches no branch. In both cases the thumbnail, duration and play views keep what a
            // recycled holder last showed.
            videoFileData.type?.apply {
                // The URI string is preferred over the plain path when both exist.
                val path = if (videoFileData.uri != null) videoFileData.uri.toString() else videoFileData.path
                when {
                    contains("video") || contains("audio") -> {
                        val context: Context = myHolder.itemView.context
                        val imageView = myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistory)
                        // Only this branch applies the frame options and ThumbnailFrameTransformation.
                        // The other branch loads the path with the same placeholders and no frame
                        // selection.
                        if (Build.BRAND.equals("google", ignoreCase = true)) {
                            // grab the frame at one second, closest frame
                            val frameOption: com.bumptech.glide.request.BaseRequestOptions<*> = com.bumptech.glide.request.RequestOptions().set(VideoDecoder.TARGET_FRAME, 1000 * 1000.toLong())
                            // OPTION_CLOSEST decodes the frame nearest the target time rather than
                            // the nearest sync frame.
                            frameOption.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                            frameOption.transform(ThumbnailFrameTransformation(context))
                            // DiskCacheStrategy.NONE keeps decoded thumbnails out of Glide's disk
                            // cache, so each bind decodes from the source again unless the memory
                            // cache already holds the thumbnail.
                            Glide.with(context).load(path).centerCrop().placeholder(R.drawable.icon_videos_default).apply(frameOption).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.icon_videos_default).into(imageView)
                        } else {
                            Glide.with(context).load(path).centerCrop().placeholder(R.drawable.icon_videos_default).error(R.drawable.icon_videos_default).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView)
                        }

                        // Shown first; the check below hides it again when the duration is not
                        // positive, for example 0.
                        myHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.VISIBLE
                        if (videoFileData.duration > 0) {
                            myHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.VISIBLE
                            myHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).text = TimeFormatter.formatDuration(videoFileData.duration)
                        } else {
                            myHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.GONE
                        }

                        myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).visibility = View.VISIBLE
                    }
                    contains("image") -> {
                        Glide.with(myHolder.itemView.context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.icon_videos_default).placeholder(R.drawable.icon_videos_default).into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistory))
                        myHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.GONE
                        myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).visibility = View.GONE
                    }
                }
            }

            // downloadType 1 hides the download action and the cover image and switches the play
            // icon. Other values show them as the layout has them, since holders are recycled.
            if (videoFileData.downloadType == 1) {
                myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemDownload).visibility = View.GONE
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).setImageResource(R.drawable.ic_history_play)
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryCover).visibility = View.GONE
            } else {
                myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemDownload).visibility = View.VISIBLE
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).setImageResource(R.drawable.shape_icon_play)
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryCover).visibility = View.VISIBLE
            }

            // 编辑模式的处理
            if (editMode) {
                myHolder.itemView.findViewById<CheckBox>(R.id.cbChoose).visibility = View.VISIBLE
                myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemShare).visibility = View.GONE
                myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemMore).visibility = View.GONE
                // The overlay and the checkbox both read selectedNames, so a selected row keeps
                // its look after it is recycled and rebound.
                myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility = if (selectedNames.contains(videoFileData.name)) View.VISIBLE else View.GONE

                myHolder.itemView.findViewById<CheckBox>(R.id.cbChoose).isChecked = selectedNames.contains(videoFileData.name)
            } else {
                myHolder.itemView.findViewById<CheckBox>(R.id.cbChoose).visibility = View.GONE
                myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemShare).visibility = View.VISIBLE
                myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemMore).visibility = View.VISIBLE
                myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility = View.GONE
            }

            // Listener codes are share 0 and image 1 on HistoryItemActionListener, more 0 and
            // download 1 on HistoryItemActionListener too, and 2 on the checkbox.
            myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemShare).setOnClickListener(HistoryItemActionListener(this, position, videoFileData, 0))
            myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemMore).setOnClickListener(HistoryItemActionListener(this, position, videoFileData, 0))
            myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemHistoryImage).setOnClickListener(HistoryItemActionListener(this, position, videoFileData, 1))
            myHolder.itemView.findViewById<RelativeLayout>(R.id.llItemDownload).setOnClickListener(HistoryItemActionListener(this, position, videoFileData, 1))
            // Unlike the other listeners, which get the bound position, this one gets the holder
            // itself.
            myHolder.itemView.findViewById<CheckBox>(R.id.cbChoose).setOnClickListener(ChooseCheckClickListener(this, videoFileData, myHolder, 2))
        }
    }


    /**
     * Only two values are produced, so ad entries go through the record layout and are told apart
     * in onBindViewHolder by adType 5.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.size == 0) 10000 else 10001
    }

    override fun getItemCount(): Int {
        // With 0 items this gives 1 row for the placeholder; with 3 items it gives 3 rows.
        return if (items.size == 0) 1 else items.size
    }

    /**
     * Callback carrying the clicked view, its position and the record's VideoFileData.
     */
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int, data: VideoFileData)
    }

}
