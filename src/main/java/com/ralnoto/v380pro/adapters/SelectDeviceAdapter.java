/*
 * Lists devices as RecyclerView rows with a single-choice marker, labelling each by its name or,
 * failing that, its numeric id. A tap stores the row's index in mSelectIndex and rebinds every
 * row, so only that row shows the selected icon. The owner reads the choice back through
 * getSelectIndex or getSelectDeviceInfo.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder> {
    private Context mContext;
    private List<DeviceInfoWithAlarmMessage> mDatas;
    /**
     * -1 means nothing is selected yet; any other value is the index of the last tapped row in
     * mDatas.
     */
    private int mSelectIndex = -1;

    public SelectDeviceAdapter(Context context, List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        mContext = context;
        mDatas = deviceInfoList;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * Returns the selected entry as a DeviceInfo, or null when the list is null or no row has been
     * tapped.
     */
    public DeviceInfo getSelectDeviceInfo() {
        if (mDatas != null && mSelectIndex != -1)
            return mDatas.get(mSelectIndex);
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View viewLine;
        LinearLayout llSelectDevice;
        ImageView ivSelect;
        TextView tvDeviceId;

        ViewHolder(View view) {
            super(view);
            viewLine = view.findViewById(R.id.view_line);
            llSelectDevice = view.findViewById(R.id.ll_select_device);
            ivSelect = view.findViewById(R.id.iv_select);
            tvDeviceId = view.findViewById(R.id.tv_device_id);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_device, parent, false);
        ViewHolder viewHolder = new ViewHolder((itemView));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null or zero-length name falls back to the device id, so an unnamed device with id
        // 12345 shows 12345.
        holder.tvDeviceId.setText(mDatas.get(position).getStrName() == null ||
                mDatas.get(position).getStrName().length() == 0 ?
                String.valueOf(mDatas.get(position).getnDevID()) :
                mDatas.get(position).getStrName());

        if (position == mSelectIndex) {
            holder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_btn_select));
        } else {
            holder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_btn_unselect));
        }

        // 设为：隐藏 表示最后一项不显示分割线
        if (position == mDatas.size() - 1) {
            if (holder.viewLine.getVisibility() == View.VISIBLE) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.viewLine.getVisibility() == View.INVISIBLE || holder.viewLine.getVisibility() == View.GONE) {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }

        holder.llSelectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position from bind time becomes the selection, and notifyDataSetChanged
                // rebinds every row so the old marker clears.
                mSelectIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }
}
