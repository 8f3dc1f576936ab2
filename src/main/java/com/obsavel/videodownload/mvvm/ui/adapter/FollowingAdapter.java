/*
 * Binds User items to item_following rows. Each row shows the full name and username exactly as
 * given, a last-update line derived from the latest reel time, and a circle-cropped profile
 * picture loaded with Glide. BaseQuickAdapter calls convert each time a row is bound or recycled.
 * Unlike AccountAdapter, there is no fallback from a blank full name to the username.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import timeutil.TimeUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FollowingAdapter extends BaseQuickAdapter {
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, Object obj) {
        User user = (User) obj;
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(user, "item");
        ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemFullName)).setText(user.getFull_name());
        ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserName)).setText(user.getUsername());
        // A latest reel time of 0 hides the line. Otherwise the value is multiplied by 1000 before
        // formatting, so 1700 becomes 1700000.
        if (user.getLatest_reel_media() == 0) {
            ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(8);
        } else {
            Context context = helper.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "helper.itemView.context");
            String lastUpdate = TimeUtils.formatLastUpdate(context, user.getLatest_reel_media() * 1000);
            // An empty formatted string hides the line. Otherwise the line is shown again and
            // filled, which matters for recycled rows that were hidden before.
            if (TextUtils.isEmpty(lastUpdate)) {
                ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(8);
            } else {
                ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(0);
                ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setText(lastUpdate);
            }
        }
        // The picture is cropped to a circle with no fade. RESOURCE disk caching stores the
        // cropped result rather than the original download.
        Glide.with(helper.itemView).load(user.getProfile_pic_url()).dontAnimate().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.itemView.findViewById(R.id.ivItemFollowing));
    }

    /**
     * BaseQuickAdapter gets the list first; the null check follows super.
     */
    public FollowingAdapter(List<User> list) {
        super(R.layout.item_following, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }
}
