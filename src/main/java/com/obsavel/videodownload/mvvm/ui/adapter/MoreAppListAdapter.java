/*
 * Shows a list of native ads as rows with a name, a description and an icon. The constructor keeps
 * the given list by reference, and getItemCount and onBindViewHolder both read that same list, so
 * changes to it appear only after the adapter is notified.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.enjoy.ads.NativeAd;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class MoreAppListAdapter extends RecyclerView.Adapter<MyViewHolder> {

    /**
     * Backing list: its size is the row count, and each position maps to the ad at the same index.
     */
    public ArrayList<NativeAd> dataList;

    public MoreAppListAdapter(ArrayList<NativeAd> dataList) {
        this.dataList = dataList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NativeAd nativeAd = this.dataList.get(position);
        nativeAd.onDestroy();
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemMoreAppName)).setText(nativeAd.getName());
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemMoreAppDes)).setText(nativeAd.getDescription());
        // The whole row view is registered with the ad, not a single child, and this happens after
        // both text views are filled.
        nativeAd.registerView(holder.itemView);
        // Glide loads the icon URL asynchronously into the row's image view, using the row's
        // context.
        Glide.with(holder.itemView.getContext()).load(nativeAd.getIconUrl())
                .into((ImageView) holder.itemView.findViewById(R.id.ivItemMoreApp));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's own parameters are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }
}
