/*
 * Base for RecyclerView adapters built on MyViewHolder. It holds an optional item-click listener
 * field and declares two callback interfaces, one for row clicks and one for clicks on a view
 * inside a row.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.utils.MyViewHolder;

public abstract class BaseAdapter extends RecyclerView.Adapter<MyViewHolder> {
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemViewClickListener<T> {
        void onItemViewClick(Object model, View targetView);
    }
}
