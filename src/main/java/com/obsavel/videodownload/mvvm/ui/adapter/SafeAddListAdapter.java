/*
 * Binds TaskEntity rows for choosing files to add. Each row shows the wrapped VideoFileData's
 * checked state, name, date and thumbnail, plus a play mark and duration for video or audio. The
 * constructor's list is read on every bind, and a click on the checkbox goes to an
 * ItemClickListener built from the file data, this adapter, the row position and the value 1.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

import listener.ItemClickListener;

import kotlin.text.StringsKt;

import util.TimeFormatter;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SafeAddListAdapter extends BaseAdapter {

    public final ArrayList<TaskEntity> dataList;

    /**
     * Starts empty; being a set, it holds each Integer position at most once.
     */
    public HashSet<Integer> checkedPositions = new HashSet<>();

    public SafeAddListAdapter(ArrayList<TaskEntity> dataList) {
        this.dataList = dataList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(MyViewHolder holder, int position) {
        boolean playable = false;
        TaskEntity taskEntity = this.dataList.get(position);
        // Every displayed value comes from the file data wrapped in the task, not from the task's
        // own fields.
        VideoFileData videoFileData = taskEntity.getVideoFileData();
        String type = videoFileData.type;
        // A null type, or one that is none of video, audio or image, leaves the play mark and
        // duration views as a recycled row had them.
        if (type != null) {
            if (StringsKt.contains(type, "video", false)) {
                playable = true;
            } else {
                if (StringsKt.contains(videoFileData.type, "audio", false)) {
                    playable = true;
                }
            }
            // Video and audio both show the play mark and the formatted duration; images hide both
            // (visibility 8 is GONE).
            if (playable) {
                ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeAddPlay)).setVisibility(0);
                ((TextView) holder.itemView.findViewById(R.id.tvItemSafeAddDuration)).setVisibility(0);
                ((TextView) holder.itemView.findViewById(R.id.tvItemSafeAddDuration)).setText(TimeFormatter.formatDuration(videoFileData.duration));
            } else {
                if (StringsKt.contains(videoFileData.type, "image", false)) {
                    ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeAddPlay)).setVisibility(8);
                    ((TextView) holder.itemView.findViewById(R.id.tvItemSafeAddDuration)).setVisibility(8);
                }
            }
        }
        ((CheckBox) holder.itemView.findViewById(R.id.cbItemSafeAddChoose)).setChecked(videoFileData.isChecked);
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemSafeAddName)).setText(videoFileData.name);
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemSafeAddDate)).setText(videoFileData.date);
        Uri uri = videoFileData.uri;
        // A Uri is preferred for the thumbnail source, passed as its string form; the raw path is
        // used only when uri is null.
        String source = uri != null ? uri.toString() : videoFileData.path;
        Glide.with(holder.itemView.getContext()).load(source).placeholder(R.drawable.icon_videos_default).error(R.drawable.icon_videos_default)
                .into((ImageView) holder.itemView.findViewById(R.id.ivItemSafeAdd));
        ((CheckBox) holder.itemView.findViewById(R.id.cbItemSafeAddChoose)).setOnClickListener(new ItemClickListener(videoFileData, this, position, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_add, parent, false);
        return new MyViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.dataList.size();
    }
}
