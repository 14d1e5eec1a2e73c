/*
 * Lists alarm time ranges taken from a device shadow's specs. Each row shows the start and end
 * joined by a hyphen, a checkbox for the range's enabled flag, and a delete icon. Checkbox toggles
 * and delete taps are passed to two listeners by row position. setOnClickChangeListener must
 * supply both listeners before rows are bound, or no handlers are attached. The caller's list is
 * kept by reference.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceShadow;

import java.util.ArrayList;

/**
 * 功能描述: 影子设备中自定义布防时间列表的adapter
 */

public class DeviceShadowCustomTimeListAdapter extends RecyclerView.Adapter<DeviceShadowCustomTimeListAdapter.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument.
     */
    private ArrayList<DeviceShadow.DataBean.PropertyBean.SpecsBean.AlarmTimeBean> mCustomTimeList = new ArrayList<>();
    private Context mContext;
    public OnCheckedChangeListener mCheckListener;
    public OnClickListener mListener;

    public interface OnCheckedChangeListener {
        void OnCheckedChangeListener(int position, boolean isChecked);
    }

    public interface OnClickListener {
        void OnClickListener(int position);
    }

    /**
     * Sets both listeners together, because onBindViewHolder wires handlers only when neither is
     * null.
     */
    public void setOnClickChangeListener(OnClickListener listener, OnCheckedChangeListener checkListener) {
        this.mListener = listener;
        this.mCheckListener = checkListener;
    }

    public DeviceShadowCustomTimeListAdapter(Context context, @NonNull ArrayList<DeviceShadow.DataBean.PropertyBean.SpecsBean.AlarmTimeBean> customTimeList) {
        this.mContext = context;
        this.mCustomTimeList = customTimeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_time_setting_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        DeviceShadow.DataBean.PropertyBean.SpecsBean.AlarmTimeBean customTimeBean = mCustomTimeList.get(position);
        // Start and end are joined with a hyphen, so a range from A to B shows as "A-B".
        String time = customTimeBean.getStart() + "-" + customTimeBean.getEnd();
        holder.mTextView.setText(time);
        // The old listener is removed before the box is set from data; otherwise setChecked on a
        // recycled holder would fire the previous row's listener and report a toggle that the user
        // never made.
        holder.mCbOpenCustomTime.setOnCheckedChangeListener(null);
        if (customTimeBean.isEnable()) {
            holder.mCbOpenCustomTime.setChecked(true);
        } else {
            holder.mCbOpenCustomTime.setChecked(false);
        }
        // Handlers capture the position passed to this bind, so each toggle or delete names the
        // row that was bound last.
        if (mListener != null && mCheckListener != null) {
            holder.mCbOpenCustomTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    mCheckListener.OnCheckedChangeListener(position, isChecked);
                }
            });
            holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.OnClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == mCustomTimeList ? 0 : mCustomTimeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvDelete;
        TextView mTextView;
        CheckBox mCbOpenCustomTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.txt_alarm_time);
            mCbOpenCustomTime = itemView.findViewById(R.id.cb_open_custom_time);
            mIvDelete = itemView.findViewById(R.id.iv_delete_custom_time);
        }
    }
}
