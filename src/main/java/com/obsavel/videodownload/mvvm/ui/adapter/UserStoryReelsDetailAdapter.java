/*
 * Binds each reels media item to a feed row: it formats the item's timestamp as a date label,
 * shows or hides a selection checkbox according to the adapter-wide selection flag, marks videos
 * with a type icon and loads the display image with Glide. The selectionMode field is state that
 * every bind reads. Callers change it, and the new value shows only in rows bound after that.
 * While selection mode is off, each bound item has its selected flag cleared.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import ca.CoroutineLauncher;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserStoryReelsDetailAdapter extends BaseQuickAdapter<ReelsMediaItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Read on every bind; assigning it does not by itself change rows that are already on screen.
     */
    public boolean selectionMode;

    public UserStoryReelsDetailAdapter(List<ReelsMediaItem> data) {
        super(R.layout.item_user_feed, data);
        Intrinsics.checkNotNullParameter(data, "data");
        selectionMode = false;
    }

    @Override
    public final void convert(BaseViewHolder helper, ReelsMediaItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // The timestamp is treated as seconds and scaled to the milliseconds that Date expects, so
        // 1,600,000,000 becomes 1,600,000,000,000.
        long timestampMills = item.getTaken_at_timestamp() * 1000;
        String date;

        try {
            Date dateObj = new Date(timestampMills);
            // Produces year, month and day separated by slashes, with zero-padded month and day,
            // in the device's default locale.
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(dateObj);
            Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(pattern\u2026etDefault()).format(date)");
        } catch (Exception e) {
            String message = e.toString();
            if (CoroutineLauncher.isDebug && message != null) {
                String tname = Thread.currentThread().getName();
            }
            // On any formatting failure the time label is left blank, so the rest of the row is
            // still bound.
            date = "";
        }

        RobotoRegularTextView textView = (RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemTime);
        textView.setText(date);

        if (selectionMode) {
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(View.VISIBLE);
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(item.isSelected());
        } else {
            // Only items whose rows are bound while selection is off lose their flag; items not
            // bound in that time keep whatever flag they had.
            item.setSelected(false);
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(View.GONE);
        }

        if (item.is_video()) {
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(View.VISIBLE);
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
        } else {
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(View.GONE);
        }

        // RESOURCE caching stores the decoded, transformed image on disk rather than the source
        // data. dontAnimate skips the transition when a recycled row gets a new image.
        Glide.with(helper.itemView).load(item.getDisplay_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamic)));
    }
}
