/*
 * Binds IGTVUserEdge nodes to item_user_feed rows, with paging through LoadMoreModule. For each
 * row, convert writes the post date and shows or hides a selection checkbox according to the
 * shared selectMode flag. It then loads a thumbnail with Glide, preferring the node's display_url
 * and falling back to thumbnail_src when that is empty.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ca.CoroutineLauncher;

import com.chad.library.adapter.base.module.LoadMoreModule;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserIGTVAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * This flag is public and read on every bind. A change only shows on rows that are bound
     * afterwards.
     */
    public boolean selectMode;

    public UserIGTVAdapter(List list) {
        super(R.layout.item_user_feed, list);
        Intrinsics.checkNotNullParameter(list, "data");
        this.selectMode = false;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        String imageUrl;
        IGTVUserEdge iGTVUserEdge = (IGTVUserEdge) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(iGTVUserEdge, "item");
        // If formatting throws, the date stays empty and the row shows a blank time.
        String date = "";
        try {
            // The timestamp is taken as seconds and multiplied by 1000 to get the milliseconds
            // Date expects; for example, 86400 becomes 86400000.
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(iGTVUserEdge.getNode().getTaken_at_timestamp() * 1000));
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
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(iGTVUserEdge.isSelected());
        } else {
            // Leaving select mode clears the item's flag and unchecks the recycled checkbox, but
            // only for items whose rows are bound again.
            iGTVUserEdge.setSelected(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(8);
        }
        // TextUtils.isEmpty is true for both null and "", so either case makes the row load
        // thumbnail_src instead, which may itself be null.
        if (!TextUtils.isEmpty(iGTVUserEdge.getNode().getDisplay_url())) {
            imageUrl = iGTVUserEdge.getNode().getDisplay_url();
        } else {
            imageUrl = iGTVUserEdge.getNode().getThumbnail_src();
        }
        // dontAnimate skips the transition, and AUTOMATIC lets Glide choose the disk cache
        // strategy according to the data source.
        RequestBuilder<Drawable> requestBuilder = Glide.with(baseViewHolder.itemView).load(imageUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestBuilder.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamic));
    }
}
