/*
 * Shows ReelsMediaItem story entries as item_user_feed rows, with paging through LoadMoreModule,
 * and builds a DownloadMediaBean for a single entry. For each row, convert writes the date, sets
 * the checkbox from the shared selectMode flag, shows a video badge from is_video and loads
 * display_url as the thumbnail. buildMediaBean is not called by convert. It produces one
 * WrapVideoFileData entry from the story's first video resource or its image URL, together with
 * the owner's name and avatar.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.model.bean.VideoResource;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ca.CoroutineLauncher;

import com.chad.library.adapter.base.module.LoadMoreModule;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserStoryAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * This flag is public and read on every bind. Rows already on screen keep their checkbox state
     * until they are bound again.
     */
    public boolean selectMode;

    public UserStoryAdapter(List list) {
        super(R.layout.item_user_feed, list);
        Intrinsics.checkNotNullParameter(list, "data");
        this.selectMode = false;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        ReelsMediaItem reelsMediaItem = (ReelsMediaItem) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(reelsMediaItem, "item");
        String date = "";
        try {
            // The timestamp is taken as seconds and multiplied by 1000 for Date. If formatting
            // throws, the date stays empty and the row shows a blank time.
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(reelsMediaItem.getTaken_at_timestamp() * 1000));
            Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(pattern…etDefault()).format(date)");
        } catch (Exception e) {
            String exc = e.toString();
            if (CoroutineLauncher.isDebug && exc != null) {
                Thread.currentThread().getName();
            }
        }
        ((RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemTime)).setText(date);
        if (this.selectMode) {
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(0);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(reelsMediaItem.isSelected());
        } else {
            // Leaving select mode clears the item's flag and unchecks the recycled checkbox, but
            // only for items whose rows are bound again.
            reelsMediaItem.setSelected(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(8);
        }
        // Only videos get a badge; every other story hides it, so a recycled row never keeps a
        // stale video icon.
        if (reelsMediaItem.is_video()) {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(0);
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
        } else {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(8);
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(baseViewHolder.itemView).load(reelsMediaItem.getDisplay_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestBuilder.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamic));
    }

    /**
     * A null item gives a bean with an empty list; any other item gives exactly one entry. Caption
     * text, label and media type are never set here.
     */
    public final DownloadMediaBean buildMediaBean(ReelsMediaItem reelsMediaItem) {
        DownloadMediaBean downloadMediaBean = new DownloadMediaBean();
        if (reelsMediaItem != null) {
            // getOwner() must be non-null for a non-null item. The name and avatar are copied only
            // when they are non-empty.
            if (!TextUtils.isEmpty(reelsMediaItem.getOwner().getUsername())) {
                downloadMediaBean.setCaptionUserName(reelsMediaItem.getOwner().getUsername());
            }
            if (!TextUtils.isEmpty(reelsMediaItem.getOwner().getProfile_pic_url())) {
                downloadMediaBean.setCaptionUserAvatarUrl(reelsMediaItem.getOwner().getProfile_pic_url());
            }
            WrapVideoFileData wrapVideoFileData = new WrapVideoFileData();
            // For a video, display_url becomes the preview image, and the first video resource
            // supplies both path and type. The type is that resource's MIME type string rather
            // than the literal "video", and it is left unset along with path when there are no
            // resources.
            if (reelsMediaItem.is_video()) {
                wrapVideoFileData.videoImageUrl = reelsMediaItem.getDisplay_url();
                Collection<VideoResource> video_resources = reelsMediaItem.getVideo_resources();
                if (!(video_resources == null || video_resources.isEmpty())) {
                    wrapVideoFileData.type = reelsMediaItem.getVideo_resources().get(0).getMime_type();
                    wrapVideoFileData.path = reelsMediaItem.getVideo_resources().get(0).getSrc();
                }
            } else {
                // An image story uses display_url directly as its path, with the literal type
                // "image".
                wrapVideoFileData.path = reelsMediaItem.getDisplay_url();
                wrapVideoFileData.type = "image";
            }
            // The single entry is added even for a video with no resources, in which case its path
            // and type are unset.
            downloadMediaBean.getMediaBeanList().add(wrapVideoFileData);
        }
        return downloadMediaBean;
    }
}
