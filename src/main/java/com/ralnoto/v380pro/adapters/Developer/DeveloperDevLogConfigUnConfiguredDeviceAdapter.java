/*
 * Lists devices as ID tiles. Each tile's background shows whether the device's log config has a
 * non-empty upload URL, and at most one tile is marked as selected. A tap first passes the row
 * position to the caller's listener. It then moves the selection through setCurrentPosition, which
 * redraws both the old and the new row so that only one tile stays selected. The adapter keeps the
 * list it was given and reads it on every bind.
 */
package com.ralnoto.v380pro.adapters.Developer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemDeveloperDevLogConfigUnConfiguredDeviceBinding;
import com.ralnoto.v380pro.entities.developer.DeveloperDevLogConfigInfo;
import com.ralnoto.v380pro.json.DevLogConfigJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class DeveloperDevLogConfigUnConfiguredDeviceAdapter extends RecyclerView.Adapter<DeveloperDevLogConfigUnConfiguredDeviceAdapter.DeviceViewHolder> {
    private final static String TAG = "DeveloperDevLogConfigUnConfiguredDeviceAdapter";
    /** 未配置的设备列表 */
    private List<DeveloperDevLogConfigInfo> mUnConfiguredDeviceList;
    private OnItemClickListener mOnItemClickListener;
    /** 当前状态为选中时的位置 */
    private int mCurrentPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DeveloperDevLogConfigUnConfiguredDeviceAdapter(List<DeveloperDevLogConfigInfo> unConfiguredDeviceList, OnItemClickListener onItemClickListener) {
        this.mUnConfiguredDeviceList = unConfiguredDeviceList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ItemDeveloperDevLogConfigUnConfiguredDeviceBinding binding = ItemDeveloperDevLogConfigUnConfiguredDeviceBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder viewHolder, int i) {
        LogUtil.i(TAG, "onBindViewHolder position:" + i);
        ItemDeveloperDevLogConfigUnConfiguredDeviceBinding binding = viewHolder.binding;

        // Out-of-range positions or a missing list leave the row unbound.
        if (mUnConfiguredDeviceList == null || i < 0 || i >= mUnConfiguredDeviceList.size()) {
            return;
        }

        DeveloperDevLogConfigInfo info = mUnConfiguredDeviceList.get(i);
        if (info == null){
            return;
        }

        String deviceId = info.getDeviceId();
        // A null or empty ID clears the text, so a recycled tile does not keep showing the
        // previous device's ID.
        if (!TextUtils.isEmpty(deviceId)) {
            binding.tvDeviceId.setText(deviceId);
        } else {
            binding.tvDeviceId.setText("");
        }

        // Captured at bind time; the click reports this value, and it is also compared with
        // mCurrentPosition further down.
        final int position = viewHolder.getAdapterPosition();
        binding.tvDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is not attached to an adapter position, so the
                // click is ignored.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(position);
                    // The listener runs before the selection changes, so it sees the previous
                    // mCurrentPosition if it queries the adapter.
                    setCurrentPosition(position);
                }
            }
        });

        LogUtil.d(TAG, "DevLogConfigJsonParse:", info.getDevLogConfigJsonParse());
        DevLogConfigJsonParse devLogConfig = info.getDevLogConfigJsonParse();
        //设置不同状态对应的背景颜色
        //上传地址不为空时，按已配置设备显示
        if (devLogConfig != null && devLogConfig.getUp() != null && !TextUtils.isEmpty(devLogConfig.getUp().getUrl())) {//如果不为空
            binding.tvDeviceId.setBackgroundResource(R.drawable.selector_dev_log_config_configed_device_id);
        } else {
            binding.tvDeviceId.setBackgroundResource(R.drawable.selector_dev_log_config_unconfig_device_id);
        }

        LogUtil.d(TAG, "mCurrentPosition:", mCurrentPosition);
        // Setting the selected state lets the background selector draw its selected variant.
        if (mCurrentPosition == position) {
            binding.tvDeviceId.setSelected(true);
        } else {
            binding.tvDeviceId.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return null == mUnConfiguredDeviceList ? 0 : mUnConfiguredDeviceList.size();
    }

    /**
     * 设置当前位置，为刷新时状态为选中保存位置
     *
     * @param position 当前状态为选中时的位置
     */
    public void setCurrentPosition(int position) {
        LogUtil.d(TAG, "setCurrentPosition position:", position + " mCurrentPosition:" + mCurrentPosition);
        // Moving the selection from 2 to 5 redraws row 2 as unselected, stores 5, then redraws row
        // 5 as selected.
        notifyItemChanged(mCurrentPosition);
        this.mCurrentPosition = position;
        notifyItemChanged(mCurrentPosition);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        ItemDeveloperDevLogConfigUnConfiguredDeviceBinding binding;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public DeviceViewHolder(ItemDeveloperDevLogConfigUnConfiguredDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
