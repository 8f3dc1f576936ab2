/*
 * Binds VideoFileData entries to item_my_favorite grid cells. convert chooses a type badge from
 * words in the type string and a source badge from words in the file path. It shows the duration
 * when nonzero, loads either a thumbnail or a fixed audio background with Glide, and sets the
 * name. Type words are matched case-sensitively, while source words in the path are matched
 * ignoring case. Rows are recycled, so any view a branch does not set keeps the state of the item
 * bound before.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.io.File;
import java.util.List;

import kotlin.text.StringsKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import screen.ScreenUtils;

import util.TimeFormatter;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FavoriteAdapter extends BaseQuickAdapter {

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, Object obj) {
        VideoFileData videoFileData = (VideoFileData) obj;
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(videoFileData, "videoFileData");
        int column = helper.getLayoutPosition() % 3;
        if (column != 0) {
            if (column != 1) {
                ScreenUtils.dpToPx(getContext(), 200.0F);
            } else {
                ScreenUtils.dpToPx(getContext(), 160.0F);
            }
        } else {
            ScreenUtils.dpToPx(getContext(), 140.0F);
        }
        String type = videoFileData.type;
        // A null or blank type hides the type badge. Otherwise the badge is shown and the first
        // match among "video", "image" and "audio" picks its icon; for example, "video/mp4" gets
        // the video icon. A type containing none of these words keeps the badge visible with
        // whatever icon the view last had.
        if (type != null && !StringsKt.isBlank(type)) {
            ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteType)).setVisibility(0);
            String type1 = videoFileData.type;
            Intrinsics.checkNotNullExpressionValue(type1, "videoFileData.type");
            // The final false makes the match case-sensitive, so "Video/mp4" would not match here.
            if (StringsKt.contains(type1, "video", false)) {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteType)).setImageResource(R.drawable.ic_player_videos);
            } else {
                String type2 = videoFileData.type;
                Intrinsics.checkNotNullExpressionValue(type2, "videoFileData.type");
                if (StringsKt.contains(type2, "image", false)) {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteType)).setImageResource(R.drawable.ic_player_picture);
                } else {
                    String type3 = videoFileData.type;
                    Intrinsics.checkNotNullExpressionValue(type3, "videoFileData.type");
                    if (StringsKt.contains(type3, "audio", false)) {
                        ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteType)).setImageResource(R.drawable.ic_player_audio);
                    }
                }
            }
        } else {
            ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteType)).setVisibility(8);
        }
        String path = videoFileData.path;
        // A null or blank path leaves the source icon's visibility as it
        // was.
        if (path != null && !StringsKt.isBlank(path)) {
            String path1 = videoFileData.path;
            Intrinsics.checkNotNullExpressionValue(path1, "videoFileData.path");
            // Builds the path of the DCIM/1InsDownloader folder under external storage. If asking
            // for the storage path throws, the exception is swallowed.
            String downloadDir = "";
            try {
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String separator = File.separator;
                downloadDir = absolutePath + separator + "DCIM" + separator + "1InsDownloader";
            } catch (Exception e) {
                // storage unavailable: the empty prefix is kept
            }
            // Paths containing the folder path show the source badge, and all other paths hide it.
            // Inside the folder, "facebook" or "fb" (ignoring case) gives the Facebook icon;
            // failing those, "tiktok" gives TikTok, then "twitter" gives Twitter, and anything
            // else gives the Instagram icon. The order decides ties: a path containing both "FB"
            // and "tiktok" shows Facebook, and ".../1InsDownloader/tiktok_12.mp4" shows TikTok.
            if (StringsKt.contains(path1, downloadDir, false)) {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setVisibility(0);
                String path2 = videoFileData.path;
                Intrinsics.checkNotNullExpressionValue(path2, "videoFileData.path");
                if (!StringsKt.contains(path2, "facebook", true)) {
                    String path3 = videoFileData.path;
                    Intrinsics.checkNotNullExpressionValue(path3, "videoFileData.path");
                    if (!StringsKt.contains(path3, "fb", true)) {
                        String path4 = videoFileData.path;
                        Intrinsics.checkNotNullExpressionValue(path4, "videoFileData.path");
                        if (StringsKt.contains(path4, "tiktok", true)) {
                            ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_tiktok);
                        } else {
                            String path5 = videoFileData.path;
                            Intrinsics.checkNotNullExpressionValue(path5, "videoFileData.path");
                            if (StringsKt.contains(path5, "twitter", true)) {
                                ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_twitter);
                            } else {
                                ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_ins);
                            }
                        }
                    } else {
                        ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_fb);
                    }
                } else {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_fb);
                }
            } else {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIns)).setVisibility(8);
            }
        }
        // A duration of 0 hides the label. Any other value is shown through
        // TimeFormatter.formatDuration, and setting visibility here also restores the label on a
        // recycled cell.
        if (videoFileData.duration != 0) {
            ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setVisibility(0);
            ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setText(TimeFormatter.formatDuration(videoFileData.duration));
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setVisibility(8);
        }
        String fileType = videoFileData.type;
        // Audio entries get a fixed background picture instead of a thumbnail loaded from their
        // stored path; an entry without a type loads its thumbnail.
        if (fileType != null && StringsKt.contains(fileType, "audio", false)) {
            // The audio check is case-sensitive, like the type badge.
            Glide.with(helper.itemView).load(R.drawable.bg_favorite_audio).into((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIcon));
        } else {
            // DiskCacheStrategy.ALL keeps both the original data and the decoded image on disk, so
            // cells scrolled back into view reload quickly.
            Glide.with(helper.itemView).load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.itemView.findViewById(R.id.ivItemMyFavoriteIcon));
        }
        ((RobotoRegularTextView) helper.itemView.findViewById(R.id.tvItemMyFavoriteName)).setText(videoFileData.name);
    }

    /**
     * The list is checked for null only after super has already taken it.
     */
    public FavoriteAdapter(List<VideoFileData> list) {
        super(R.layout.item_my_favorite, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }
}
