/*
 * Shows TagDetailNodeEdge posts as item_user_feed grid rows, with paging through LoadMoreModule.
 * For each row, convert writes the post date and shows or hides a selection checkbox according to
 * the shared selectMode flag. It shows a video badge for video nodes and loads the node's
 * display_url image with Glide. A change to selectMode only reaches rows bound after the change,
 * so rows already on screen keep their old checkbox state until they are bound again.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ca.CoroutineLauncher;

import com.chad.library.adapter.base.module.LoadMoreModule;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class TagDetailAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * This flag is public and read on every bind. When it is true, each row's checkbox is visible
     * and mirrors that item's own selected flag.
     */
    public boolean selectMode;

    public TagDetailAdapter(List list) {
        super(R.layout.item_user_feed, list);
        Intrinsics.checkNotNullParameter(list, "data");
        this.selectMode = false;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        TagDetailNodeEdge tagDetailNodeEdge = (TagDetailNodeEdge) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(tagDetailNodeEdge, "item");
        // If formatting throws, the date stays empty and the row shows a blank time instead of
        // failing the bind.
        String date = "";
        try {
            // The timestamp is taken as seconds and multiplied by 1000 because Date expects
            // milliseconds; for example, 86400 becomes 86400000. A new formatter is built on each
            // bind, using the device's default locale.
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(tagDetailNodeEdge.getNode().getTaken_at_timestamp() * 1000));
            Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(pattern…etDefault()).format(date)");
        } catch (Exception e) {
            String exc = e.toString();
            if (CoroutineLauncher.isDebug && exc != null) {
                Thread.currentThread().getName();
            }
        }
        ((RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemTime)).setText(date);
        if (this.selectMode) {
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(0);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(tagDetailNodeEdge.isSelected());
        } else {
            // Leaving select mode clears the item's own selected flag, but only for items whose
            // rows are bound again.
            tagDetailNodeEdge.setSelected(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(8);
        }
        if (tagDetailNodeEdge.getNode().is_video()) {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(0);
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
        } else {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(8);
        }
        // dontAnimate turns off Glide's transition, and AUTOMATIC lets Glide choose what to keep
        // in its disk cache based on where the data comes from.
        RequestBuilder<Drawable> requestBuilder = Glide.with(baseViewHolder.itemView).load(tagDetailNodeEdge.getNode().getDisplay_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestBuilder.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamic));
    }
}
