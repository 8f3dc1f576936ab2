/*
 * Binds tray-edge entries to a row that shows the node's title and a circular thumbnail. The image
 * URL comes from the node's cropped cover thumbnail. When that URL is null or empty, it falls back
 * to the cover media's thumbnail source. Glide then crops the image to a circle and caches the
 * transformed result.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserTrayEdgeAdapter extends BaseQuickAdapter<EdgeX, BaseViewHolder> {
    public UserTrayEdgeAdapter(List<EdgeX> edgeXList) {
        super(R.layout.item_user_tray_edge, edgeXList);
        Intrinsics.checkNotNullParameter(edgeXList, "edgeXList");
    }

    @Override
    public final void convert(BaseViewHolder helper, EdgeX item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = (TextView) helper.itemView.findViewById(R.id.tvItemUserEdgeTitle);
        textView.setText(item.getNode().getTitle());
        String url;
        // TextUtils.isEmpty is true for both null and "", so either case takes the fallback; the
        // fallback URL itself is used unchecked.
        if (!TextUtils.isEmpty(item.getNode().getCover_media_cropped_thumbnail().getUrl())) {
            url = item.getNode().getCover_media_cropped_thumbnail().getUrl();
        } else {
            url = item.getNode().getCover_media().getThumbnail_src();
        }
        // Applying CircleCrop through bitmapTransform makes it part of the cached resource, so the
        // RESOURCE cache holds the already-circular bitmap.
        Glide.with(helper.itemView).load(url).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(((ImageView) helper.itemView.findViewById(R.id.ivItemUserTrayEdge)));
    }
}
