/*
 * Turns Item posts into item_user_feed grid rows, with paging through LoadMoreModule, and builds
 * DownloadMediaBean descriptions of a post's media. convert writes the post date, sets the
 * checkbox from the shared selectMode flag and picks a type badge from media_type. It then calls
 * buildMediaBean and uses the first entry as the thumbnail. buildMediaBean reads media types 1, 2
 * and 8 (a single image, a single video and a carousel) into a list of WrapVideoFileData entries
 * that carry a URL, a type string, the caption and the label. Because convert rebuilds the bean on
 * each bind, any change to buildMediaBean also changes what the grid shows.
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
import com.obsavel.videodownload.mvvm.model.bean.Candidate;
import com.obsavel.videodownload.mvvm.model.bean.CarouselMedia;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.Item;
import com.obsavel.videodownload.mvvm.model.bean.VideoVersionX;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.text.TextUtils;
import kotlin.text.StringsKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ca.CoroutineLauncher;

import com.chad.library.adapter.base.module.LoadMoreModule;

import timeutil.TimeUtils;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class UserFeedAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * This flag is public and read on every bind. Rows already on screen keep their checkbox state
     * until they are bound again.
     */
    public boolean selectMode;

    public UserFeedAdapter(List list) {
        super(R.layout.item_user_feed, list);
        Intrinsics.checkNotNullParameter(list, "data");
        this.selectMode = false;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        Item item = (Item) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // If formatting throws, the date stays empty and the row shows a blank time.
        String date = "";
        try {
            // taken_at is treated as seconds and multiplied by 1000 to get the milliseconds Date
            // expects; for example, 86400 becomes 86400000.
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(item.getTaken_at() * 1000));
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
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(item.isSelected());
        } else {
            // Leaving select mode clears the item's flag and also unchecks the recycled checkbox,
            // but only for items whose rows are bound again.
            item.setSelected(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setChecked(false);
            ((AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.cbItemUserDynamicSelect)).setVisibility(8);
        }
        // Only 1, 2 and 8 are handled: 1 hides the badge, 2 shows the video icon and 8 the photos
        // icon. Any other value leaves the badge as the recycled view last had it.
        int media_type = item.getMedia_type();
        if (media_type == 1) {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(8);
        } else if (media_type == 2) {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(0);
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
        } else if (media_type == 8) {
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setVisibility(0);
            ((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_photos);
        }
        // The thumbnail comes from the first entry buildMediaBean produces. An item with no usable
        // media gets no image load, only a cleared thumbnail.
        DownloadMediaBean buildMediaBean = buildMediaBean(item);
        // A null list is treated the same as an empty one.
        if (buildMediaBean.getMediaBeanList() != null && !buildMediaBean.getMediaBeanList().isEmpty()) {
            String url = null;
            // Entries built by buildMediaBean always carry the literal "image" or "video" as their
            // type, so this check passes for them.
            String str2 = buildMediaBean.getMediaBeanList().get(0).type;
            Intrinsics.checkNotNullExpressionValue(str2, "downloadMediaBean.mediaBeanList[0].type");
            // Matching is a case-sensitive contains, because ignoreCase is false. An image entry
            // shows its own path, and a video entry shows videoImageUrl, its first image
            // candidate. If neither branch sets a value, url stays null and is passed to Glide as
            // it is.
            if (StringsKt.contains(str2, "image", false)) {
                url = buildMediaBean.getMediaBeanList().get(0).path;
            } else {
                String str3 = buildMediaBean.getMediaBeanList().get(0).type;
                Intrinsics.checkNotNullExpressionValue(str3, "downloadMediaBean.mediaBeanList[0].type");
                if (StringsKt.contains(str3, "video", false)) {
                    url = buildMediaBean.getMediaBeanList().get(0).videoImageUrl;
                }
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(baseViewHolder.itemView).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            requestBuilder.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamic));
        } else {
            // A recycled row keeps no thumbnail of the item it showed before.
            Glide.with(baseViewHolder.itemView).clear((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemUserDynamic));
        }
    }

    /**
     * Builds a fresh bean on each call, and its list can be empty. That happens for a media_type
     * other than 1, 2 or 8, for a type-1 item without candidates, and for a carousel that has no
     * usable child.
     */
    public final DownloadMediaBean buildMediaBean(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        DownloadMediaBean downloadMediaBean = new DownloadMediaBean();
        downloadMediaBean.setMediaType(item.getMedia_type());
        // caption and label start empty and are copied into every entry's postCaption and
        // postLabel. Entries of a post with no caption therefore carry empty strings rather than
        // null.
        String label = "";
        String caption = label;
        // When a caption exists, its user must be non-null, because getUser() is dereferenced
        // without a check. The name and avatar are copied only when non-empty.
        if (item.getCaption() != null) {
            downloadMediaBean.setCaptionText(item.getCaption().getText());
            downloadMediaBean.setLabel(TimeUtils.getLabel(item.getCaption().getText()));
            caption = item.getCaption().getText();
            label = TimeUtils.getLabel(item.getCaption().getText());
            String username = item.getCaption().getUser().getUsername();
            if (!(username == null || TextUtils.isEmpty(username))) {
                downloadMediaBean.setCaptionUserName(item.getCaption().getUser().getUsername());
            }
            String profile_pic_url = item.getCaption().getUser().getProfile_pic_url();
            if (!(profile_pic_url == null || TextUtils.isEmpty(profile_pic_url))) {
                downloadMediaBean.setCaptionUserAvatarUrl(item.getCaption().getUser().getProfile_pic_url());
            }
        }
        // A single image yields one entry only when it has at least one candidate. The path is the
        // first candidate's URL, and with media_type already 1 the type becomes "image".
        if (item.getMedia_type() == 1) {
            if (item.getImage_versions2() != null) {
                Collection<Candidate> candidates = item.getImage_versions2().getCandidates();
                if (!(candidates == null || candidates.isEmpty())) {
                    WrapVideoFileData wrapVideoFileData = new WrapVideoFileData();
                    wrapVideoFileData.path = item.getImage_versions2().getCandidates().get(0).getUrl();
                    wrapVideoFileData.type = item.getMedia_type() == 1 ? "image" : "video";
                    wrapVideoFileData.postCaption = caption;
                    wrapVideoFileData.postLabel = label;
                    downloadMediaBean.getMediaBeanList().add(wrapVideoFileData);
                }
            }
        } else if (item.getMedia_type() == 2) {
            // A single video always yields one entry of type "video", even when it has no URLs at
            // all.
            WrapVideoFileData wrapVideoFileData2 = new WrapVideoFileData();
            wrapVideoFileData2.type = item.getMedia_type() == 1 ? "image" : "video";
            if (item.getImage_versions2() != null) {
                Collection<Candidate> candidates2 = item.getImage_versions2().getCandidates();
                if (!(candidates2 == null || candidates2.isEmpty())) {
                    // The first image candidate serves as the video's preview; it is left unset
                    // when the candidate list is null or empty.
                    wrapVideoFileData2.videoImageUrl = item.getImage_versions2().getCandidates().get(0).getUrl();
                }
            }
            Collection<VideoVersionX> video_versions = item.getVideo_versions();
            if (!(video_versions == null || video_versions.isEmpty())) {
                // The first video version is the download path, so path stays unset when there are
                // no versions.
                wrapVideoFileData2.path = item.getVideo_versions().get(0).getUrl();
            }
            wrapVideoFileData2.postCaption = caption;
            wrapVideoFileData2.postLabel = label;
            downloadMediaBean.getMediaBeanList().add(wrapVideoFileData2);
        } else if (item.getMedia_type() == 8) {
            Collection<CarouselMedia> carousel_media = item.getCarousel_media();
            if (!(carousel_media == null || carousel_media.isEmpty())) {
                // Each child is handled like a single post. Type-1 children add an image entry
                // only when they have candidates, type-2 children always add a video entry, and
                // other child types are skipped. For example, children typed 1 (with candidates),
                // 2 and 1 (without candidates) give two entries, image then video, and convert
                // shows the image.
                for (CarouselMedia carouselMedia : item.getCarousel_media()) {
                    String str3 = "video";
                    String str4 = "image";
                    if (carouselMedia.getMedia_type() == 1) {
                        if (carouselMedia.getImage_versions2() != null) {
                            Collection<Candidate> candidates3 = carouselMedia.getImage_versions2().getCandidates();
                            if (!(candidates3 == null || candidates3.isEmpty())) {
                                WrapVideoFileData wrapVideoFileData3 = new WrapVideoFileData();
                                wrapVideoFileData3.path = carouselMedia.getImage_versions2().getCandidates().get(0).getUrl();
                                // The child's media type is already 1 in this branch, so the type
                                // stays "image".
                                if (carouselMedia.getMedia_type() != 1) {
                                    str4 = str3;
                                }
                                wrapVideoFileData3.type = str4;
                                wrapVideoFileData3.postCaption = caption;
                                wrapVideoFileData3.postLabel = label;
                                downloadMediaBean.getMediaBeanList().add(wrapVideoFileData3);
                            }
                        }
                    } else if (carouselMedia.getMedia_type() == 2) {
                        WrapVideoFileData wrapVideoFileData4 = new WrapVideoFileData();
                        // The child's media type is already 2 in this branch, so the type stays
                        // "video".
                        if (carouselMedia.getMedia_type() == 1) {
                            str3 = str4;
                        }
                        wrapVideoFileData4.type = str3;
                        if (carouselMedia.getImage_versions2() != null) {
                            Collection<Candidate> candidates4 = carouselMedia.getImage_versions2().getCandidates();
                            if (!(candidates4 == null || candidates4.isEmpty())) {
                                wrapVideoFileData4.videoImageUrl = carouselMedia.getImage_versions2().getCandidates().get(0).getUrl();
                            }
                        }
                        Collection<VideoVersionX> video_versions2 = carouselMedia.getVideo_versions();
                        if (!(video_versions2 == null || video_versions2.isEmpty())) {
                            wrapVideoFileData4.path = carouselMedia.getVideo_versions().get(0).getUrl();
                        }
                        wrapVideoFileData4.postCaption = caption;
                        wrapVideoFileData4.postLabel = label;
                        // The entry is added even when both URLs are unset.
                        downloadMediaBean.getMediaBeanList().add(wrapVideoFileData4);
                    }
                }
            }
        }
        // Entries keep the carousel's order, and convert takes index 0 as the thumbnail.
        return downloadMediaBean;
    }
}
