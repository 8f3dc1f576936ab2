/*
 * Lists playback speeds in a RecyclerView: each row shows a SpeedData name, and its choose marker
 * is selected when the row's value equals selectedSpeed. A click on a row goes to a
 * SpeedClickListener that is given the adapter, the row's data and its position.
 */
package com.obsavel.ijkplayer_ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.SpeedData;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

import listener.SpeedClickListener;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SpeedListAdapter extends RecyclerView.Adapter<MyViewHolder> {

    /**
     * Held by reference, not copied, so changes made through the caller's list appear once the
     * adapter is notified.
     */
    public final ArrayList<SpeedData> speedList;
    public listener.SpeedChosenListener speedChosenListener;
    /**
     * Compared by exact float equality in onBindViewHolder; after changing it, rows must be
     * rebound for the marker to move.
     */
    public float selectedSpeed;

    public SpeedListAdapter(ArrayList<SpeedData> data, float selectedSpeed) {
        super();

        this.speedList = data;
        this.selectedSpeed = selectedSpeed;
    }

    @Override
    public final MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder;
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_speed, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public final int getItemCount() {
        return speedList.size();
    }

    @Override
    public final void onBindViewHolder(MyViewHolder holder, int position) {
        SpeedData speedData = speedList.get(position);
        // Views are looked up on every bind rather than kept in the holder.
        TextView speed = holder.itemView.findViewById(R.id.tvSpeedName);
        speed.setText(speedData.getName());
        TextView tvSpeedChoose = holder.itemView.findViewById(R.id.tvSpeedChoose);
        tvSpeedChoose.setSelected(speedData.getValue() == selectedSpeed);
        holder.itemView.setOnClickListener(new SpeedClickListener(this, speedData, position, 0));
    }
}
