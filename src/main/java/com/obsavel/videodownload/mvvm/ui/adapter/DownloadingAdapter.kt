/*
 * Binds download tasks to RecyclerView rows of three kinds: ad rows, in-progress rows and failed
 * rows. getItemViewType picks the kind from each TaskEntity, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Normal rows are further split by downloadType
 * into waiting, downloading and finished looks. Row clicks and button clicks go to
 * ItemActionListener with the adapter, the bound position and an action code. The context field is
 * captured while views are created and read while binding to look up status strings.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel
import com.obsavel.videodownload.utils.MyViewHolder

import common.formatSize

import listener.DownloadAdCallback
import listener.ItemActionListener

import fileutils.FileNameUtil

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class DownloadingAdapter(val tasks: List<TaskEntity>, viewModel: DownloadingViewModel) : BaseAdapter() {
    /**
     * View type for tasks whose downloadType is 2; it is negative, so it cannot clash with the
     * normal type 0 or with typeAd.
     */
    val typeFailed = -1
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder exists;
     * binding reads it through ?. and then leaves the status text null instead of throwing.
     */
    var context: Context? = null

    /**
     * The view type comes from getItemViewType: 0 is a normal row, typeAd an ad row, and anything
     * else the failed layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        return if (viewType == 0) MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_downloading, parent, false)) else if (viewType == typeAd) MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_download_ad, parent, false)) else MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_downloading_fail, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myHolder = holder as MyViewHolder
        // The task is read before the type check, so position must lie in 0 until tasks.size even
        // for ad rows; ads are real elements of tasks.
        val task = tasks[position]
        if (getItemViewType(position) == typeAd) {
            // A recycled holder may still hold an ad from an earlier binding, so the container is
            // emptied first. If the placement is not configured the method returns here, before
            // the row click listener at the end is attached.
            AdLoad.removeAdView(myHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds))
            if (!AdLoad.isConfigured("studio_ad")) return
            AdLoad.load(null, "studio_ad", false, DownloadAdCallback(myHolder))
        } else if (getItemViewType(position) == 0) {

            myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingName).text = task.file.name
            // -1 waiting, 0 downloading, 1 finished
            when (task.downloadType) {
                -1 -> {
                    myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingTag).setImageResource(R.drawable.ic_downloading_waiting)
                    myHolder.itemView.findViewById<View>(R.id.viewItemDownloadingShade).setBackgroundResource(R.color.color_80E9196C)

                    // 删除按钮
                    myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).visibility = VISIBLE

                    // 进度
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemProgress).visibility = GONE
                    // 下载网速
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemSpeed).visibility = GONE
                    // 下载进度
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).visibility = VISIBLE
                    // 下载状态
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingStatus).visibility = VISIBLE
                    // 大小
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemTotalLength).visibility = GONE

                    // 下载进度
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).progress = 0
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemTotalLength).text = formatSize(task.totalLength.toLong())
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingStatus).text = context?.resources?.getString(R.string.download_status1)
                }
                // The progress percent is currentOffset * 1.0 / totalLength * 100, truncated to
                // Int. The division is in Double, so a zero totalLength does not throw. For
                // example, 25 000 000 of 100 000 000 bytes gives 25.
                0 -> {
                    Glide.with(myHolder.itemView.context)
                        .asDrawable()
                        .load(R.drawable.ic_downloading_ing)
                        .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingTag))
                    myHolder.itemView.findViewById<View>(R.id.viewItemDownloadingShade).setBackgroundResource(R.color.color_80E9196C)

                    // 删除按钮
                    myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).visibility = VISIBLE

                    // 进度
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemProgress).visibility = VISIBLE
                    // 下载网速
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemSpeed).visibility = VISIBLE
                    // 下载进度
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).visibility = VISIBLE
                    // 下载状态
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingStatus).visibility = GONE
                    // 大小
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemTotalLength).visibility = GONE

                    // 进度
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemProgress).text = formatSize(task.currentOffset.toLong()) + "/" + formatSize((task.totalLength + 0.01).toLong())
                    // 下载网速
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemSpeed).text = task.speed
                    // 下载进度
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).progress = (task.currentOffset * 1.0 / task.totalLength * 100).toInt()
                }
                // Finished rows use INVISIBLE for the progress bar so it keeps its space.
                // downloadType values other than -1, 0 and 1 match no branch and leave whatever a
                // recycled holder last showed.
                1 -> {
                    myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingTag).setImageResource(R.drawable.ic_downloading_succeed)
                    myHolder.itemView.findViewById<View>(R.id.viewItemDownloadingShade).setBackgroundResource(R.color.color_80757575)

                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemTotalLength).text = formatSize(task.totalLength.toLong())
                    // 删除按钮
                    myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).visibility = GONE
                    // 进度
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemProgress).visibility = GONE
                    // 下载网速
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemSpeed).visibility = GONE
                    // 下载进度
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).visibility = INVISIBLE
                    // 下载状态
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingStatus).visibility = VISIBLE
                    // 大小
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemTotalLength).visibility = VISIBLE
                    // 下载状态
                    myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingStatus).text = context?.resources?.getString(R.string.download_status2)
                }
            }

            // Video files get the play tag and a cover decoded from the local filePath; every
            // other type loads its cover from downloadUrl instead.
            if (FileNameUtil.getFileType(task.file.name).contains("video")) {
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingVideoTag).visibility = VISIBLE
                Glide.with(myHolder.itemView.context)
                    .asBitmap()
                    .load(task.filePath)
                    .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingCover))
            } else {
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingVideoTag).visibility = GONE
                Glide.with(myHolder.itemView.context)
                    .load(task.downloadUrl)
                    .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingCover))
            }

            // Delete uses action code 0. The position is captured at bind time, so it stays
            // correct only until items move without this row being rebound.
            myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel)
                .setOnClickListener(ItemActionListener(this, position, 0))
        } else {
            // Failed rows send delete through ItemActionListener with 0 and retry through
            // ItemActionListener with 1.
            myHolder.itemView.findViewById<RobotoRegularTextView>(R.id.tvItemDownloadingName).text = task.file.name
            myHolder.itemView.findViewById<Button>(R.id.btnItemFailedDel).setOnClickListener(ItemActionListener(this, position, 0))
            myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadAgain).setOnClickListener(ItemActionListener(this, position, 1))
            Glide.with(myHolder.itemView.context)
                .asBitmap()
                .load(task.filePath)
                .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingCover))
        }
        // The whole row reports action code 1 with the same captured position. This covers normal
        // rows, failed rows and ad rows whose placement is configured.
        myHolder.itemView.setOnClickListener(ItemActionListener(this, position, 1))
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * The adType check runs first, so an ad entry stays an ad row even when its downloadType is 2.
     * For example, adType 5 gives 1, adType 0 with downloadType 2 gives -1, and adType 0 with
     * downloadType 0 gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        // ad entries carry ad type 5; download type 2 marks a failed task
        return if (tasks[position].adType == 5) typeAd else if (tasks[position].downloadType == 2) typeFailed else 0
    }

    /**
     * Declared after use, which works because property initializers run during construction,
     * before any adapter callback.
     */
    val typeAd = 1
}
