/*
 * Binds LanguageBean entries to item_language rows. BaseQuickAdapter calls convert once for each
 * bound row, and convert writes the entry's display name into the text view and sets the selected
 * state of the iv_select image from getSelect().
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.videodownload.mvvm.model.bean.LanguageBean;

import java.util.List;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SplashLanguageAdapter extends BaseQuickAdapter {
    public SplashLanguageAdapter(List<?> list) {
        super(R.layout.item_language, list);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object obj) {
        // An element of another type fails here with ClassCastException. A null element passes the
        // cast and then fails the item check below.
        LanguageBean languageBean = (LanguageBean) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(languageBean, "item");
        holder.setText(R.id.tv_language, languageBean.getDisplayName());
        ((AppCompatImageView) holder.getView(R.id.iv_select)).setSelected(languageBean.getSelect());
    }
}
