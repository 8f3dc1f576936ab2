/*
 * Shows Hashtag search results in the item_following row layout and reuses its person fields. The
 * tag name goes into the full-name text, its subtitle into the user-name text, the last-update
 * text is hidden with GONE, and the tag's profile picture is loaded by Glide and cropped to a
 * circle.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.Hashtag;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class TagsAdapter extends BaseQuickAdapter {
    public TagsAdapter(List<Hashtag> list) {
        super(R.layout.item_following, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Each element must be a Hashtag whose getHashtag() is non-null, because every field below
        // reads through it.
        Hashtag hashtag = (Hashtag) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(hashtag, "item");
        ((RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemFullName)).setText(hashtag.getHashtag().getName());
        ((RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserName)).setText(hashtag.getHashtag().getSearch_result_subtitle());
        ((RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(8);
        RequestBuilder<Drawable> load = Glide.with(baseViewHolder.itemView).load(hashtag.getHashtag().getProfile_pic_url());
        // CircleCrop is applied as a bitmap transform, so the picture is cropped to a circle after
        // decoding, and dontAnimate skips the fade-in.
        RequestBuilder<Drawable> apply = load.dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop()));
        // AUTOMATIC lets Glide choose the disk cache strategy according to the data source.
        RequestBuilder<Drawable> diskCacheStrategy = apply.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        diskCacheStrategy.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemFollowing));
    }
}
