/*
 * Lists alarm plan time ranges as begin-end text, each with a colored state bar and an enabled or
 * disabled label. setData replaces the whole list and redraws every row.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemAlarmPlanBinding;
import com.ralnoto.v380pro.entities.TimeBarInfo;

import java.util.ArrayList;

public class AlarmPlanAdapter extends RecyclerView.Adapter<AlarmPlanAdapter.AlarmViewHolder> {
    
    /**
     * Pattern passed to the toString of the begin and end times, giving text such as "8:05-18:30".
     */
    private String pattern = "H:mm";
    ArrayList<TimeBarInfo> mData;
    
    public AlarmPlanAdapter(ArrayList<TimeBarInfo> data) {
        mData = data;
    }
    
    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlarmViewHolder(ItemAlarmPlanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        TimeBarInfo info = mData.get(position);
        String timeStr = info.getBeginTime().toString(pattern) + "-" + info.getEndTime().toString(pattern);
        holder.binding.tvTimeRange.setText(timeStr);
        int colorGrayLight = holder.binding.getRoot().getResources().getColor(R.color.ColorGrayLighter);
        int blue = holder.binding.getRoot().getResources().getColor(R.color.color_80acff);
        // A state of 0 means disabled, shown with a gray bar. Any other value counts as enabled,
        // shown with a blue bar.
        if (info.getState() == 0) {
            holder.binding.viewState.setBackgroundColor(colorGrayLight);
            holder.binding.tvState.setText(R.string.str_disable);
        } else {
            holder.binding.viewState.setBackgroundColor(blue);
            holder.binding.tvState.setText(R.string.str_enable);
        }
    }
    
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    
    /**
     * Replaces the list reference instead of copying it, then redraws all rows.
     */
    public void setData(ArrayList<TimeBarInfo> data) {
        mData = data;
        this.notifyDataSetChanged();
    }
    
    static class AlarmViewHolder extends RecyclerView.ViewHolder{
        ItemAlarmPlanBinding binding;
        
        public AlarmViewHolder(ItemAlarmPlanBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
