/*
 * Renders each opensub4j SubtitleInfo as one row of text: the file name, a space and then the
 * language, with only the language tinted color_3d3d3d.
 */
package com.obsavel.ijkplayer_ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.wtekiela.opensub4j.response.SubtitleInfo;

import java.util.List;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SubtitleLoadResultAdapter extends BaseQuickAdapter<SubtitleInfo, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder helper, SubtitleInfo subtitleInfo) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(subtitleInfo, "subtitleInfo");
        TextView tvItemDialogSubtitleLoadResultList = helper.itemView.findViewById(R.id.tvItemDialogSubtitleLoadResultList);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The lengths are read before appending so they can mark where the language starts and
        // ends. A null file name or language throws here.
        int nameLength = subtitleInfo.getFileName().length();
        int languageLength = subtitleInfo.getLanguage().length();
        builder.append(subtitleInfo.getFileName());
        builder.append(" ");
        builder.append(subtitleInfo.getLanguage());
        // The span starts after the name and its space and covers just the language. For example,
        // the name "a.srt" (5) and the language "eng" (3) give the text "a.srt eng", and the span
        // runs from 6 to 9 over "eng".
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_3d3d3d)), nameLength + 1,
                nameLength + languageLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvItemDialogSubtitleLoadResultList.setText(builder);
    }

    public SubtitleLoadResultAdapter(@NonNull List<SubtitleInfo> data) {
        super(R.layout.item_dialog_subtitle_load_result_list, data);
        // Rejects a null list with a NullPointerException naming data, once super has run.
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
