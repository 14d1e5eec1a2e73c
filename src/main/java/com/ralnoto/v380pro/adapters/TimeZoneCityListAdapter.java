/*
 * Shows cities with their time zones, one row per TimeZoneCityInfo. A click reports the row's
 * current position to the listener set through setOnItemClickListener.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.TimeZoneCityInfo;

import java.util.List;

/**
 * 时区城市列表：每行显示城市名与所在时区，点击时回调所在位置
 */
public class TimeZoneCityListAdapter extends RecyclerView.Adapter<TimeZoneCityListAdapter.ViewHolder> {

    private List<TimeZoneCityInfo> mDataList;
    private RecycleViewItemOnClickListener mListener;

    public TimeZoneCityListAdapter(List<TimeZoneCityInfo> dataList) {
        this.mDataList = dataList;
    }

    public void setDataList(List<TimeZoneCityInfo> dataList) {
        // Only swaps the reference; the caller must notify the adapter before the new list shows.
        this.mDataList = dataList;
    }

    public void setOnItemClickListener(RecycleViewItemOnClickListener listener) {
        // Until a listener is set, clicks do nothing.
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_zone_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimeZoneCityInfo info = mDataList.get(position);
        holder.tvCityName.setText(info.getCityName());
        holder.tvCityZone.setText(info.getCityZone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after items move.
                int index = holder.getAdapterPosition();
                // Positions outside the list, such as -1 for a row being removed, are ignored
                // instead of being passed on.
                if (mListener != null && index >= 0 && index < mDataList.size()) {
                    mListener.onClickItem(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;
        TextView tvCityZone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
            tvCityZone = itemView.findViewById(R.id.tv_city_zone);
        }
    }

    public interface RecycleViewItemOnClickListener {
        void onClickItem(int index);
    }
}
