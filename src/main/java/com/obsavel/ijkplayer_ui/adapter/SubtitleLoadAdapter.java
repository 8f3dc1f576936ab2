/*
 * Shows each opensub4j MovieInfo as one row of item_dialog_subtitle_load_list that holds its
 * title.
 */
package com.obsavel.ijkplayer_ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.wtekiela.opensub4j.response.MovieInfo;

import java.util.List;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SubtitleLoadAdapter extends BaseQuickAdapter<MovieInfo, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder helper, MovieInfo movieInfo) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(movieInfo, "movieInfo");
        TextView tvItemDialogSubtitleLoadList = helper.itemView.findViewById(R.id.tvItemDialogSubtitleLoadList);
        tvItemDialogSubtitleLoadList.setText(movieInfo.getTitle());
    }

    public SubtitleLoadAdapter(@NonNull List<MovieInfo> data) {
        super(R.layout.item_dialog_subtitle_load_list, data);
        // This check runs after super, so a null list fails here with a NullPointerException
        // naming data.
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
