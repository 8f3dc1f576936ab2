/*
 * Binds each SearchUser in a list to an item_following row: two name lines, a last-update line
 * derived from the user's latest reel time, and a circle-cropped profile picture loaded with
 * Glide. BaseQuickAdapter calls convert once per bound row. Each branch sets the last-update
 * text's visibility, so a recycled row never keeps a state left by its previous item.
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
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;

import java.util.List;

import kotlin.text.StringsKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import timeutil.TimeUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class AccountAdapter extends BaseQuickAdapter {
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, Object obj) {
        SearchUser searchUser = (SearchUser) obj;
        Intrinsics.checkNotNullParameter(helper, "helper");
        // The full-name view falls back to the username when the full name is null or only
        // whitespace; for example, a full name of "  " shows the username on both lines.
        Intrinsics.checkNotNullParameter(searchUser, "item");
        ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemFullName)).setText((searchUser.getUser().getFull_name() == null || StringsKt.isBlank(searchUser.getUser().getFull_name())) ? searchUser.getUser().getUsername() : searchUser.getUser().getFull_name());
        ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserName)).setText(searchUser.getUser().getUsername());
        // A latest reel time of 0 hides the last-update line. Any other value is multiplied by
        // 1000 before TimeUtils.formatLastUpdate formats it, so 5 becomes 5000.
        if (searchUser.getUser().getLatest_reel_media() == 0) {
            ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(8);
        } else {
            Context context = helper.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "helper.itemView.context");
            String lastUpdate = TimeUtils.formatLastUpdate(context, searchUser.getUser().getLatest_reel_media() * 1000);
            // An empty result hides the line. Otherwise the line is shown and filled, which also
            // undoes a hide left on a recycled row.
            if (TextUtils.isEmpty(lastUpdate)) {
                ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(8);
            } else {
                ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setVisibility(0);
                ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemUserLastUpdate)).setText(lastUpdate);
            }
        }
        // dontAnimate drops the fade-in. DiskCacheStrategy.RESOURCE keeps the decoded,
        // circle-cropped image on disk rather than the raw download.
        Glide.with(helper.itemView).load(searchUser.getUser().getProfile_pic_url()).dontAnimate().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.itemView.findViewById(R.id.ivItemFollowing));
    }

    /**
     * The list reaches BaseQuickAdapter before the null check runs, because super must come first.
     */
    public AccountAdapter(List<SearchUser> list) {
        super(R.layout.item_following, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }
}
