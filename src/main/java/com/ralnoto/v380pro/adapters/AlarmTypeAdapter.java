/*
 * Shows AlarmInfo items as a list of alarm types, each with its icon, its name and a mark that is
 * visible only while the item's switch is open. A tap passes the item at the holder's current
 * position to the optional OnClickListener set through setOnClickListener. The adapter never
 * changes the items itself.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.adapters.AlarmSettingAdapter.AlarmInfo;
import com.ralnoto.v380pro.databinding.ItemAlarmTypeBinding;

import java.util.ArrayList;

public class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.AlarmViewHolder> {
    ArrayList<AlarmInfo> mData;
    OnClickListener mOnClickListener;

    public AlarmTypeAdapter(ArrayList<AlarmInfo> mData) {
        this.mData = mData;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlarmViewHolder(ItemAlarmTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        AlarmInfo alarmInfo = mData.get(position);
        // Unlike in AlarmSettingAdapter, the icon and name ids are applied without a zero check,
        // and setText with an id looks up that string resource.
        holder.binding.ivAlarmIcon.setImageResource(alarmInfo.getAlarmIconId());
        holder.binding.tvAlarmType.setText(alarmInfo.getAlarmName());
        boolean isOpen = alarmInfo.isSwitchOpen();
        holder.binding.ivAlarmOpen.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The name is marked selected together with the visible mark, so its look can follow the
        // open state.
        holder.binding.tvAlarmType.setSelected(isOpen);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so the reported
            // item matches the row's place after moves.
            int layoutPosition = holder.getAdapterPosition();
            AlarmInfo alarmSwitchInfo = mData.get(layoutPosition);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(alarmSwitchInfo, layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        ItemAlarmTypeBinding binding;

        public AlarmViewHolder(ItemAlarmTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(AlarmInfo currentAlarmInfo, int position);
    }
}
