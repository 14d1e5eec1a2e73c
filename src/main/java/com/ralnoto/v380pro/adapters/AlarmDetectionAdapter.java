/*
 * Shows alarm detection options as rows, each with a name and a selection mark. A tap asks the
 * listener to flip that option, passing its detection type and the opposite of its current on
 * state. The adapter never changes the item itself. A row only changes after the list is updated
 * and the adapter is notified.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;

import java.util.List;

public class AlarmDetectionAdapter extends RecyclerView.Adapter<AlarmDetectionAdapter.AlarmDetectionViewHolder> {

    private static final String TAG = "AlarmDetectionAdapter";
    private List<AlarmDetectionInfo> mData;
    private OnItemClickListener mListener;

    public AlarmDetectionAdapter(List<AlarmDetectionInfo> data, OnItemClickListener listener) {
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public AlarmDetectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_detection, parent, false);
        AlarmDetectionViewHolder alarmDetectionViewHolder = new AlarmDetectionViewHolder(view);
        return alarmDetectionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmDetectionViewHolder holder, int position) {
        // The size check only guards an empty list. A null entry returns and leaves the holder as
        // it was.
        if (mData.size() > 0) {
            AlarmDetectionInfo info = mData.get(position);
            if (null == info) {
                return;
            }
            holder.tvDetectionName.setText(info.getDetectionName());
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so the name does
            // not shift when an option is toggled.
            holder.ivSelection.setVisibility(info.isOn() ? View.VISIBLE : View.INVISIBLE);
            // The listener is reattached on every bind so it captures this row's info. It sends
            // the inverse of isOn as the requested new state: an option that is on sends false.
            holder.clItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemClick(info.getDetectionType(), !info.isOn());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    static class AlarmDetectionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clItemLayout;
        ImageView ivSelection;
        TextView tvDetectionName;

        public AlarmDetectionViewHolder(@NonNull View itemView) {
            super(itemView);
            clItemLayout = itemView.findViewById(R.id.cl_item_layout);
            ivSelection = itemView.findViewById(R.id.iv_selection);
            tvDetectionName = itemView.findViewById(R.id.tv_detection_name);
        }
    }

    /**
     * Receives the detection type and the requested on state.
     */
    public interface OnItemClickListener {

        void onItemClick(int type, boolean isOpen);

    }

}
