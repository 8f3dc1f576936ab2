/*
 * Fills item_how_to_use_image rows from InstructionsDataBean items. The title and content go
 * through the holder's setText, and the image is loaded by Glide from whatever getImageSrc
 * returns.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.videodownload.mvvm.model.bean.InstructionsDataBean;

import java.util.List;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InstructionsAdapter extends BaseQuickAdapter {
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder holder, Object obj) {
        InstructionsDataBean bean = (InstructionsDataBean) obj;
        Intrinsics.checkNotNullParameter(holder, "helper");
        Intrinsics.checkNotNullParameter(bean, "item");
        holder.setText(R.id.tvItemHowImageTitle, bean.getTitle());
        holder.setText(R.id.tvItemHowImageDes, bean.getContent());
        // Glide is tied to the row's view, so the request follows that view's lifecycle.
        Glide.with(holder.itemView).load(bean.getImageSrc()).into((ImageView) holder.itemView.findViewById(R.id.ivItemHow));
    }

    /**
     * The list goes straight to BaseQuickAdapter without the null check the sibling adapters make.
     */
    public InstructionsAdapter(List<InstructionsDataBean> list) {
        super(R.layout.item_how_to_use_image, list);
    }
}
