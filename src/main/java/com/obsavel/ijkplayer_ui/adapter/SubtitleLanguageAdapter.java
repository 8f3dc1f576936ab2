/*
 * Binds each LanguageSelectBean to a row of item_dialog_subtitle_language. The row shows the
 * language name and a checkbox set from the bean's checked flag.
 */
package com.obsavel.ijkplayer_ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.LanguageSelectBean;

import java.util.List;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SubtitleLanguageAdapter extends BaseQuickAdapter<LanguageSelectBean, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder helper, LanguageSelectBean languageSelectBean) {
        // These Kotlin checks throw a NullPointerException naming the parameter if either one is
        // null.
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(languageSelectBean, "languageSelectBean");
        TextView tvItemDialogSubtitleLanguage = helper.itemView.findViewById(R.id.tvItemDialogSubtitleLanguage);
        tvItemDialogSubtitleLanguage.setText(languageSelectBean.getLanguageName());
        CheckBox cbItemDialogSubtitleLanguage = helper.itemView.findViewById(R.id.cbItemDialogSubtitleLanguage);
        // The checkbox only mirrors the bean; nothing here writes a user's tap back into the bean.
        cbItemDialogSubtitleLanguage.setChecked(languageSelectBean.isChecked());
    }

    public SubtitleLanguageAdapter(@Nullable List<LanguageSelectBean> data) {
        super(R.layout.item_dialog_subtitle_language, data);
    }
}
