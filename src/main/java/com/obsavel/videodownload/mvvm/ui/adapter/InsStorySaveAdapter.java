/*
 * Binds SaveEdge items to item_user_feed cells. Each cell has its time label hidden, a selection
 * checkbox shown only in edit mode, a video or photo badge, and the node's display image loaded by
 * Glide. editMode is read inside convert, so changing it affects only the rows bound afterwards.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.SaveEdge;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InsStorySaveAdapter extends BaseQuickAdapter {
    /**
     * When true, cells show checkboxes that reflect each item's selected flag; when false, binding
     * clears that flag.
     */
    public boolean editMode = false;

    public InsStorySaveAdapter(List list) {
        super(R.layout.item_user_feed, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, Object obj) {
        SaveEdge saveEdge = (SaveEdge) obj;
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(saveEdge, "item");
        ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemTime)).setVisibility(8);
        // In edit mode the checkbox mirrors saveEdge.isSelected(). Outside edit mode the item's
        // selection is reset to false as well, so each row bound after leaving edit mode loses its
        // selection.
        if (this.editMode) {
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(0);
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(saveEdge.isSelected());
        } else {
            saveEdge.setSelected(false);
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(false);
            ((AppCompatCheckBox) helper.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(8);
        }
        // The badge is made visible on both paths: video nodes get the videos icon, and every
        // other node gets the photos icon.
        boolean is_video = saveEdge.getNode().is_video();
        if (is_video) {
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(0);
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
        } else if (!is_video) {
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(0);
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_photos);
        }
        // The display image loads without animation, and the decoded result is cached on disk.
        Glide.with(helper.itemView).load(saveEdge.getNode().getDisplay_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamic));
    }
}
