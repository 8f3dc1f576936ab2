/*
 * Lists MaxDownloadTaskBean choices as item_setting_max_task rows, using a plain RecyclerView
 * adapter over the tasks list it was given. Each bind shows the task number, a VIP icon and the
 * checked state. It also attaches row and checkbox click listeners that carry this adapter and the
 * row position. getItemCount reads the list's size, so changes to the list must be followed by a
 * notify call before RecyclerView sees them.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

import listener.MaxTaskCheckListener;
import listener.MaxTaskClickListener;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class MaxDownloadTaskAdapter extends BaseAdapter {
    /**
     * Holds the reference passed to the constructor. The caller and this adapter share the same
     * list.
     */
    public final ArrayList<MaxDownloadTaskBean> tasks;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvMaxDownloadTask)).setText(String.valueOf(this.tasks.get(position).getTaskNumber()));
        ((ImageView) holder.itemView.findViewById(R.id.ivMaxChooseVip)).setVisibility(this.tasks.get(position).isVip() ? 0 : 4);
        ((AppCompatCheckBox) holder.itemView.findViewById(R.id.cbChooseMaxTask)).setChecked(this.tasks.get(position).isChecked());
        View view = holder.itemView;
        // Only the last row shows the bottom divider; for example, with 5 tasks only position 4
        // gets it.
        boolean isLast = true;
        if (position != this.tasks.size() - 1) {
            isLast = false;
        }
        view.findViewById(R.id.viewBottomDivider).setVisibility(isLast ? 0 : 8);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.clItemSettingMaxTask)).setOnClickListener(new MaxTaskClickListener(this, position));
        ((AppCompatCheckBox) holder.itemView.findViewById(R.id.cbChooseMaxTask)).setOnClickListener(new MaxTaskCheckListener(this, position, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with the parent so it gets the parent's layout params. attachToRoot
        // is false because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_max_task, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new MyViewHolder(inflate);
    }

    public MaxDownloadTaskAdapter(ArrayList<MaxDownloadTaskBean> arrayList) {
        this.tasks = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.tasks.size();
    }
}
