/*
 * Lists device entries parsed from JSON, showing each one's name or ID, up to two feature tags
 * chosen by its type, and a state text chosen by its bind status. A tap passes the row's position
 * and entry to the ClickListener.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.TimeMiniatureDeviceListJsonParse;

import java.util.List;

/**
 * 符合接入微缩云的设备列表适配器
 */
public class SupportTimeMiniatureDeviceListAdapter extends RecyclerView.Adapter<SupportTimeMiniatureDeviceListAdapter.ViewHolder> {

    private List<TimeMiniatureDeviceListJsonParse.DataBean> mDataList;
    private ClickListener mClickListener;

    public SupportTimeMiniatureDeviceListAdapter(List<TimeMiniatureDeviceListJsonParse.DataBean> dataList, ClickListener clickListener) {
        this.mDataList = dataList;
        this.mClickListener = clickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_time_miniature_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int finalPosition) {

        if (mDataList == null || finalPosition < 0 || finalPosition >= mDataList.size()) {
            return;
        }

        final TimeMiniatureDeviceListJsonParse.DataBean dataBean = mDataList.get(finalPosition);
        // With no nickname, the ID moves into the name slot and the ID line is cleared, so the ID
        // is not shown twice and a recycled row drops its old ID.
        if (dataBean.getNickname() == null || dataBean.getNickname().length() == 0) {
            holder.tvDevName.setText("ID: " + dataBean.getDevice_id());
            holder.tvDevID.setText("");
        } else {
            holder.tvDevName.setText(dataBean.getNickname());
            holder.tvDevID.setText("ID: " + dataBean.getDevice_id());
        }

        // Type 15 shows both tags, type 7 only the smart-relation tag, and every other type hides
        // both; each branch sets both views because holders are reused.
        if (dataBean.getType() == 15) {

            holder.tvSmartRelation.setVisibility(View.VISIBLE);
            holder.tvBackInTime.setVisibility(View.VISIBLE);

        } else if (dataBean.getType() == 7) {

            holder.tvSmartRelation.setVisibility(View.VISIBLE);
            holder.tvBackInTime.setVisibility(View.GONE);

        } else {
            holder.tvSmartRelation.setVisibility(View.GONE);
            holder.tvBackInTime.setVisibility(View.GONE);
        }

        if (dataBean.getBind_status() == 20) { // 20 标识已经绑定

            holder.tvState.setText(R.string.str_using);
            holder.tvState.setTextColor(holder.tvState.getContext().getResources().getColor(R.color.ColorBlue));

        } else { // 未绑定

            // Any status other than 20 lands here and shows the not-opened text in red.
            holder.tvState.setText(R.string.not_opened);
            holder.tvState.setTextColor(holder.tvState.getContext().getResources().getColor(R.color.ColorRed));
        }

        // The handler captures the position from this bind rather than reading the holder's
        // current one, and rechecks it against the list size at tap time so a shrunk list is never
        // indexed past its end.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && mDataList != null && finalPosition < mDataList.size()) {
                    mClickListener.onItemClick(finalPosition, mDataList.get(finalPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Receives the position captured at bind time and the entry found at that position when the
     * tap happens.
     */
    public interface ClickListener {
        void onItemClick(int position, TimeMiniatureDeviceListJsonParse.DataBean deviceData);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDevName, tvDevID, tvSmartRelation, tvBackInTime, tvState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDevName = itemView.findViewById(R.id.tv_device_nickname);
            tvDevID = itemView.findViewById(R.id.tv_device_id);
            tvSmartRelation = itemView.findViewById(R.id.tv_smart_relation);
            tvBackInTime = itemView.findViewById(R.id.tv_back_in_time);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
