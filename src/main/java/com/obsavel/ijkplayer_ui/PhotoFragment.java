/*
 * Shows one image out of a numbered set. newInstance stores the item, its position, the set size
 * and a download-record flag as arguments, and onCreate reads them back into fields. onViewCreated
 * picks the action icons from the image source (a web address, a path with a safe folder, or
 * another local item), loads the source into a PhotoView with Glide, sets the title and wires the
 * click listeners. For ordinary local items it hands event 10001 with the stored path to
 * EventLogger, and a later tag-10002 EventBus event with the same path sets the collection icon.
 * View lookups go through findCachedView, whose cache lasts until onDestroyView.
 */
package com.obsavel.ijkplayer_ui;

import util.EventLogger;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PayerEvent;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.text.StringsKt;

import listener.BackClickListener;
import listener.CloseClickListener;
import listener.DownloadClickListener;
import listener.DownloadRecordClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class PhotoFragment extends Fragment {
    /**
     * Fallback for missing position and count arguments; a position or count of 0 hides the title
     * in onViewCreated.
     */
    public static final int DEFAULT_INT = 0;

    public VideoFileData videoData;
    /**
     * Left part of the "position/count" title; null only when the fragment has no arguments.
     */
    public Integer position;
    public Integer count;

    public Boolean showDownloadRecord;
    public boolean resumed = true;

    /**
     * These keys are the ones onCreate reads back, so renaming one side alone makes that value
     * fall back to its default.
     */
    public static final PhotoFragment newInstance(VideoFileData videoData, int position, int count, boolean isShowDownloadRecord) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_video_photo_data", videoData);
        bundle.putInt("intent_video_photo_position", position);
        bundle.putInt("intent_video_photo_count", count);
        bundle.putBoolean("is_Show_Download_Record", isShowDownloadRecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onViewCreated, so the 10002 answer to the query sent
        // during onViewCreated can already reach onEvent.
        EventBus.getDefault().register(this);

        // With no arguments every field stays null; onViewCreated then does nothing because
        // videoData is null.
        videoData = getArguments() != null ? getArguments().getParcelable("intent_video_photo_data") : null;
        position = getArguments() != null ? getArguments().getInt("intent_video_photo_position", DEFAULT_INT) : null;
        count = getArguments() != null ? getArguments().getInt("intent_video_photo_count", DEFAULT_INT) : null;
        showDownloadRecord = getArguments() != null ? getArguments().getBoolean("is_Show_Download_Record", false) : null;
    }

    public final String tag = "PhotoFragment";

    /**
     * 收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NonNull PayerEvent event) {
        // Only tag 10002 is handled; any other PayerEvent is ignored here.
        if (event.getTag() == 10002) {
            Bundle bundle = event.getBundle();
            boolean videoCollect = bundle.getBoolean("isVideoCollect");
            String videoPath = bundle.getString("videoPath");
            // A page whose view is gone (it stays registered until onDestroy) has no icon to set.
            if (videoData != null && getView() != null) {
                // Objects.equals tolerates a null path; only the page whose stored path matches
                // reacts, so other pages of the set keep their icon.
                if (Objects.equals(videoPath, videoData.getFilePathSaveInDb())) {
                    ((ImageView) findCachedView(R.id.ivVideoCollection)).setVisibility(View.VISIBLE);
                    ((ImageView) findCachedView(R.id.ivVideoCollection)).setSelected(videoCollect);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate: a destroyed page must not get 10002 answers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (videoData != null) {

            // A null flag counts as false and hides the download-record icon.
            if (showDownloadRecord != null && showDownloadRecord) {
                ((ImageView) findCachedView(R.id.ivPhotoDownloadRecord)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) findCachedView(R.id.ivPhotoDownloadRecord)).setVisibility(View.GONE);
            }

            // uri wins over path when both are set; source may be a Uri or a String and is handed to
            // Glide as is.
            Object source = videoData.uri != null ? videoData.uri : videoData.path;

            // Only a String starting with "http" (case-sensitive, so "https" too) counts as
            // remote: download shows, share and collection hide. A Uri source never takes this
            // branch.
            if (source instanceof String && StringsKt.startsWith((String) source,
                "http", false)) {
                ((ImageView) findCachedView(R.id.ivPhotoDownload)).setVisibility(View.VISIBLE);
                ((ImageView) findCachedView(R.id.ivPhotoShare)).setVisibility(View.GONE);
                ((ImageView) findCachedView(R.id.ivVideoCollection)).setVisibility(View.GONE);
            } else { //本地
                // A local path holding the separator followed by "safe", e.g. "/x/safe/a.jpg" or
                // "/x/safebox/a.jpg", hides all three actions and sends no collection query.
                if (source instanceof String && StringsKt.contains((CharSequence) source, File.separator + "safe", false)) {
                    ((ImageView) findCachedView(R.id.ivPhotoDownload)).setVisibility(View.GONE);
                    ((ImageView) findCachedView(R.id.ivPhotoShare)).setVisibility(View.GONE);
                    ((ImageView) findCachedView(R.id.ivVideoCollection)).setVisibility(View.GONE);
                } else {
                    ((ImageView) findCachedView(R.id.ivPhotoDownload)).setVisibility(View.GONE);
                    ((ImageView) findCachedView(R.id.ivPhotoShare)).setVisibility(View.VISIBLE);
                    //查询是否是收藏视频
                    Bundle data = new Bundle();
                    // onEvent compares the same getFilePathSaveInDb value, so this path is the key
                    // linking the query to its answer.
                    data.putString("videoPath", videoData.getFilePathSaveInDb());
                    EventLogger.log(10001, data, EventBus.getDefault());
                }
            }

            //创建图片请求
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
            //调用RequestBuilder对象的load构造
            requestBuilder.load(source);
            //设置.into()
            requestBuilder.into((PhotoView) findCachedView(R.id.photoView));


            // The title shows only when position and count are both set and nonzero, e.g. position
            // 3 and count 10 give "3/10"; position 0 hides it.
            if (position != null && count != null && position != 0 &&
                (count != null && count != 0)) {
                // A one-item set shows the item's name instead, e.g. count 1 with name "a.jpg"
                // gives "a.jpg"; a null or empty name falls back to position/count.
                if (count != null && count == 1) {
                    final VideoFileData currentData = videoData;
                    if (currentData != null && !(currentData.name == null ||
                        (currentData.name).length() == 0)) {
                        ((AppCompatTextView) findCachedView(R.id.tvPhotoTitle)).setText(videoData.name);
                    } else {
                        ((AppCompatTextView) findCachedView(R.id.tvPhotoTitle)).setText(position + "/" + count);
                    }
                } else {
                    ((AppCompatTextView) findCachedView(R.id.tvPhotoTitle)).setText(position + "/" + count);
                }
                ((AppCompatTextView) findCachedView(R.id.tvPhotoTitle)).setVisibility(View.VISIBLE);
            } else {
                ((AppCompatTextView) findCachedView(R.id.tvPhotoTitle)).setVisibility(View.GONE);
            }

            ((AppCompatImageView) findCachedView(R.id.ivPhotoBack)).setOnClickListener(new BackClickListener(this, 0));

            ((ImageView) findCachedView(R.id.ivPhotoDownload)).setOnClickListener(new DownloadClickListener(this, 0));
            ((ImageView) findCachedView(R.id.ivPhotoShare)).setOnClickListener(new CloseClickListener(this, source, 0));
            ((ImageView) findCachedView(R.id.ivPhotoDownloadRecord)).setOnClickListener(DownloadRecordClickListener.INSTANCE);

            ((PhotoView) findCachedView(R.id.photoView)).setOnClickListener(new BackClickListener(this, 1));
            ((ImageView) findCachedView(R.id.ivVideoCollection)).setOnClickListener(new DownloadClickListener(this, 1));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    /**
     * Maps Integer view ids to views found under getView(); cleared in onDestroyView so a
     * recreated layout is not served views from the old one.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    // 查找视图并缓存，避免重复 findViewById
    public final View findCachedView(int id) {
        View view;
        View layoutView;
        // A cache hit returns without searching; on a miss the view is looked up under getView()
        // and stored. When there is no view yet or the id is absent, null is returned and nothing
        // is cached, so a later call searches again.
        view = (View) this.viewCache.get(id);
        if (view == null) {
            layoutView = getView();
            if (layoutView == null) {
                return null;
            }

            view = (View) layoutView.findViewById(id);
            if (view == null) {
                return null;
            }

            this.viewCache.put(id, view);
        }

        return view;
    }
}
