/*
 * Binds media file entries for a multi-type list with three row kinds: types 0 and 1 are file rows
 * that share the same logic but use different layouts, view ids and artwork, and any other type is
 * bound as a date header showing item.date. Each file row shows the name, a media-type icon, a
 * source badge for files inside the downloader folder on external storage, a duration and a
 * thumbnail. When an audio or video item has no duration yet, convert passes the item, this
 * adapter and the row position to the PlayerViewModel instead of computing the duration itself.
 * The two file-row branches are written out in full, so a change to one usually needs the same
 * change in the other.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoBoldTextView;
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import util.TimeFormatter;

import java.io.File;
import java.util.List;

import kotlin.text.StringsKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class PlayerAdapter extends BaseMultiItemQuickAdapter<VideoFileData, BaseViewHolder> {
    /**
     * May be null; in that case no duration lookup is requested for rows whose duration is zero.
     */
    public PlayerViewModel viewModel;

    /**
     * The list is installed as the adapter's data, and each VideoFileData's item type picks one of
     * the layouts registered below.
     */
    public PlayerAdapter(List<VideoFileData> data, PlayerViewModel viewModel) {
        // backing data list of the adapter
        setNewInstance(data);
        this.viewModel = viewModel;
        // Type 0 is the plain file row, type 1 the player-view row and type 2 the date header.
        addItemType(0, R.layout.item_player);
        addItemType(1, R.layout.item_player_view);
        addItemType(2, R.layout.item_player_date);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoFileData item) {
        // Flags shared by both file-row branches: hasPath starts at 1 and can only drop to 0, and
        // playable starts at 0 and can only rise to 1, once per call.
        boolean typeBlank;
        int hasPath = 1;
        int playable = 0;
        int itemViewType = helper.getItemViewType();
        String downloadDir = "";
        if (itemViewType == 0) {
            ((TextView) helper.itemView.findViewById(R.id.tvItemName)).setText(item.name);
            String type = item.type;
            // A null or whitespace-only type hides the type icon (visibility 8 is GONE); otherwise
            // the icon is shown (0 is VISIBLE) and chosen below.
            if (type == null || StringsKt.isBlank(type)) {
                typeBlank = true;
            } else {
                typeBlank = false;
            }
            if (typeBlank) {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemType)).setVisibility(8);
            } else {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemType)).setVisibility(0);
                // The type checks are case-sensitive substring matches, so video/mp4 matches
                // video. A type that matches none of video, image or audio keeps the icon visible
                // but leaves its image and the duration view as an earlier bind set them.
                if (StringsKt.contains(item.type, "video", false)) {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemType)).setImageResource(R.drawable.ic_player_videos);
                    ((TextView) helper.itemView.findViewById(R.id.tvItemDuration)).setVisibility(0);
                } else {
                    if (StringsKt.contains(item.type, "image", false)) {
                        ((ImageView) helper.itemView.findViewById(R.id.ivItemType)).setImageResource(R.drawable.ic_player_picture);
                        ((TextView) helper.itemView.findViewById(R.id.tvItemDuration)).setVisibility(8);
                    } else {
                        if (StringsKt.contains(item.type, "audio", false)) {
                            ((ImageView) helper.itemView.findViewById(R.id.ivItemType)).setImageResource(R.drawable.ic_player_audio);
                            ((TextView) helper.itemView.findViewById(R.id.tvItemDuration)).setVisibility(0);
                        }
                    }
                }
            }
            String path = item.path;
            // A null or blank path skips the whole badge step, so for such rows this call does not
            // set the badge's visibility.
            if (path == null || StringsKt.isBlank(path)) {
                hasPath = 0;
            }
            if (hasPath != 0) {
                String itemPath = item.path;
                try {
                    // The folder path is rebuilt on every bind from the external storage root,
                    // DCIM and the downloader folder, joined with the platform separator; if the
                    // lookup throws, downloadDir keeps its initial value.
                    downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "1InsDownloader";
                } catch (Exception ignored) {
                }
                // files in the downloader's folder get a badge for the site they came from
                if (StringsKt.contains(itemPath, downloadDir, false)) {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setVisibility(0);
                    // The path checks ignore case and run in order, and the first match wins:
                    // facebook or fb gives the Facebook badge, then tiktok, then twitter, and any
                    // other file in the folder gets the default badge. For example, a file named
                    // tiktok_fb.mp4 gets the Facebook badge, because fb is tested before tiktok.
                    if (StringsKt.contains(item.path, "facebook", true)) {
                        ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_fb);
                    } else {
                        // fb is tested on its own so that paths using only the short form still
                        // get the Facebook badge.
                        if (StringsKt.contains(item.path, "fb", true)) {
                            ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_fb);
                        } else {
                            if (StringsKt.contains(item.path, "tiktok", true)) {
                                ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_tiktok);
                            } else {
                                if (StringsKt.contains(item.path, "twitter", true)) {
                                    ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_twitter);
                                } else {
                                    ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_ins);
                                }
                            }
                        }
                    }
                } else {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemIns)).setVisibility(8);
                }
            }
            // Only video and audio count as playable; images and other types get neither duration
            // text nor a lookup.
            if (StringsKt.contains(item.type, "video", false)) {
                playable = 1;
            } else {
                if (StringsKt.contains(item.type, "audio", false)) {
                    playable = 1;
                }
            }
            if (playable != 0) {
                // A zero duration means the duration is not known yet. The view model then
                // receives the item, its path, this adapter and the current adapter position, and
                // this call does not set the duration text.
                if (item.duration != 0) {
                    TextView durationView = (TextView) helper.itemView.findViewById(R.id.tvItemDuration);
                    durationView.setText(TimeFormatter.formatDuration(item.duration));
                } else {
                    PlayerViewModel playerViewModel = this.viewModel;
                    if (playerViewModel != null) {
                        playerViewModel.loadDuration(item, item.path, this, helper.getAdapterPosition());
                    }
                }
            }
            // Audio rows get a fixed artwork drawable. Other rows load from the item's stored file
            // path, with Glide caching both the original and the resized data, and fall back to
            // that same drawable while loading or on error.
            if (StringsKt.contains(item.type, "audio", false)) {
                Glide.with(helper.itemView).load(R.drawable.bg_player_audio2).placeholder(R.drawable.bg_player_audio2).error(R.drawable.bg_player_audio2).into((ImageView) helper.itemView.findViewById(R.id.ivItemIcon));
            } else {
                Glide.with(helper.itemView).load(item.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_player_audio2).error(R.drawable.bg_player_audio2).into((ImageView) helper.itemView.findViewById(R.id.ivItemIcon));
            }
        } else if (itemViewType == 1) {
            ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewName)).setText(item.name);
            // Repeats the type 0 steps, but writes to the player-view layout's ids and uses
            // bg_player_audio1 as its artwork.
            String type = item.type;
            if (type == null || StringsKt.isBlank(type)) {
                typeBlank = true;
            } else {
                typeBlank = false;
            }
            if (typeBlank) {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewType)).setVisibility(8);
            } else {
                ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewType)).setVisibility(0);
                if (StringsKt.contains(item.type, "video", false)) {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_videos);
                    ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setVisibility(0);
                } else {
                    if (StringsKt.contains(item.type, "image", false)) {
                        ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_picture);
                        ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setVisibility(8);
                    } else {
                        if (StringsKt.contains(item.type, "audio", false)) {
                            ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_audio);
                            ((TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setVisibility(0);
                        }
                    }
                }
            }
            String path = item.path;
            if (path == null || StringsKt.isBlank(path)) {
                hasPath = 0;
            }
            if (hasPath != 0) {
                String itemPath = item.path;
                try {
                    downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "1InsDownloader";
                } catch (Exception ignored) {
                }
                // files in the downloader's folder get a badge for the site they came from
                if (StringsKt.contains(itemPath, downloadDir, false)) {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setVisibility(0);
                    if (StringsKt.contains(item.path, "facebook", true)) {
                        ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_fb);
                    } else {
                        if (StringsKt.contains(item.path, "fb", true)) {
                            ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_fb);
                        } else {
                            if (StringsKt.contains(item.path, "tiktok", true)) {
                                ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_tiktok);
                            } else {
                                if (StringsKt.contains(item.path, "twitter", true)) {
                                    ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_twitter);
                                } else {
                                    ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_ins);
                                }
                            }
                        }
                    }
                } else {
                    ((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIns)).setVisibility(8);
                }
            }
            if (StringsKt.contains(item.type, "video", false)) {
                playable = 1;
            } else {
                if (StringsKt.contains(item.type, "audio", false)) {
                    playable = 1;
                }
            }
            // Same rule as the first branch: only video or audio with a nonzero duration gets text
            // here, and a zero duration goes to the view model when one is set.
            if (playable != 0) {
                if (item.duration != 0) {
                    TextView durationView = (TextView) helper.itemView.findViewById(R.id.tvItemPlayerViewDuration);
                    durationView.setText(TimeFormatter.formatDuration(item.duration));
                } else {
                    PlayerViewModel playerViewModel = this.viewModel;
                    if (playerViewModel != null) {
                        playerViewModel.loadDuration(item, item.path, this, helper.getAdapterPosition());
                    }
                }
            }
            if (StringsKt.contains(item.type, "audio", false)) {
                Glide.with(helper.itemView).load(R.drawable.bg_player_audio1).placeholder(R.drawable.bg_player_audio1).error(R.drawable.bg_player_audio1).into((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIcon));
            } else {
                Glide.with(helper.itemView).load(item.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_player_audio1).error(R.drawable.bg_player_audio1).into((ImageView) helper.itemView.findViewById(R.id.ivItemPlayerViewIcon));
            }
        } else {
            ((RobotoBoldTextView) helper.itemView.findViewById(R.id.tvItemPlayerDate)).setText(item.date);
        }
    }
}
