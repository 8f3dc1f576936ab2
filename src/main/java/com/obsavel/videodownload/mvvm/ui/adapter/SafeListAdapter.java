/*
 * Lists the files kept in the safe box, or shows a single placeholder row when there are none.
 * getItemCount, getItemViewType and onCreateViewHolder agree on view type 10000 for the empty
 * state and 10001 otherwise, and onBindViewHolder binds nothing for the placeholder. For each real
 * row, the file's metadata is read at bind time from the SafeItem path, then its name, date, size,
 * thumbnail and, for video or audio, a play mark and duration are shown. The thumbnail, the play
 * mark and the more button each get a click listener that carries this adapter and the position.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.io.File;
import java.util.ArrayList;

import common.Utils;

import listener.ItemClickListener;

import media.FileDataReader;

import kotlin.text.StringsKt;

import listener.MaxTaskCheckListener;
import action.PreviewClickListener;

import safebox.SafeItem;

import util.TimeFormatter;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SafeListAdapter extends BaseAdapter {

    public BaseAdapter.OnItemViewClickListener<VideoFileData> itemClickListener;

    /**
     * A SafeItem supplies only a path here; everything shown is derived from the file at that
     * path.
     */
    public final ArrayList<SafeItem> dataList;

    public SafeListAdapter(ArrayList<SafeItem> dataList) {
        this.dataList = dataList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // an empty list still shows one placeholder row
        if (this.dataList.size() == 0) {
            // With zero items the count is 1, so position 0 exists and resolves to the placeholder
            // view type.
            return 1;
        }
        return this.dataList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so every row of a
        // non-empty list is 10001.
        if (this.dataList.size() == 0) {
            return 10000;
        }
        return 10001;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The placeholder has no data to bind, and checking the type first keeps dataList.get from
        // being called on an empty list.
        if (getItemViewType(position) != 10000) {
            SafeItem safeItem = this.dataList.get(position);
            // The file's metadata is read again on every bind, so scrolling a row back into view
            // reads its file again.
            VideoFileData fileData = FileDataReader.INSTANCE.readFileData(new File(safeItem.path), true);
            String type = fileData.type;
            // Video and audio get the same treatment and images hide the play mark and duration; a
            // null or other type leaves those views as a recycled row had them.
            if (type != null) {
                if (StringsKt.contains(type, "video", false)) {
                    ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeListPlay)).setVisibility(0);
                    ((TextView) holder.itemView.findViewById(R.id.tvItemSafeListDuration)).setVisibility(0);
                    ((TextView) holder.itemView.findViewById(R.id.tvItemSafeListDuration)).setText(TimeFormatter.formatDuration(fileData.duration));
                } else {
                    if (StringsKt.contains(fileData.type, "audio", false)) {
                        ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeListPlay)).setVisibility(0);
                        ((TextView) holder.itemView.findViewById(R.id.tvItemSafeListDuration)).setVisibility(0);
                        ((TextView) holder.itemView.findViewById(R.id.tvItemSafeListDuration)).setText(TimeFormatter.formatDuration(fileData.duration));
                    } else {
                        if (StringsKt.contains(fileData.type, "image", false)) {
                            ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeListPlay)).setVisibility(8);
                            ((TextView) holder.itemView.findViewById(R.id.tvItemSafeListDuration)).setVisibility(8);
                        }
                    }
                }
            }
            ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemSafeListName)).setText(fileData.name);
            ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemSafeListDate)).setText(fileData.date);
            ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemSafeListSize)).setText(Utils.formatSize(fileData.size));
            // The thumbnail is loaded from the file itself rather than from the metadata just
            // read, with the default icon shown while loading and on error.
            Glide.with(holder.itemView.getContext()).load(new File(safeItem.path)).placeholder(R.drawable.icon_videos_default).error(R.drawable.icon_videos_default)
                    .into((ImageView) holder.itemView.findViewById(R.id.ivItemSafeList));
            ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeList)).setOnClickListener(new PreviewClickListener(this, position, fileData));
            ((ImageView) holder.itemView.findViewById(R.id.ivItemSafeListPlay)).setOnClickListener(new ItemClickListener(this, position, fileData));
            ((TextView) holder.itemView.findViewById(R.id.tvItemSafeListMore)).setOnClickListener(new MaxTaskCheckListener(this, position, 1));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 10000 from getItemViewType selects the empty-state layout; any other value
        // gets the regular file row.
        if (viewType == 10000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_list_empty, parent, false);
            return new MyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_list, parent, false);
        return new MyViewHolder(view);
    }
}
