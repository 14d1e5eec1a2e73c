/*
 * Shows nearby devices found over Wi-Fi and over BLE as one list, with the Wi-Fi entries first and
 * the BLE entries after them. Both lists are stored by reference and only read, a null list counts
 * as empty, and each combined position is mapped onto the right list by index arithmetic. Each row
 * shows the device ID, and a tap on its add icon reports the adapter position and matching device
 * to the listener given at construction.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.databinding.ItemNearbyDeviceBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

public class NearbyDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDeviceApAdapter";
    private final List<SearchDeviceInfo> mSearchDeviceInfoList; // Wi-Fi 设备列表
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList; // BLE 设备列表
    private final IClickListener mIClickListener; // 点击事件监听器

    // 构造函数，初始化数据和监听器
    public NearbyDeviceListAdapter(List<SearchDeviceInfo> searchDeviceInfoList, List<SearchDeviceInfo> searchBleDeviceInfoList, IClickListener iClickListener) {
        this.mSearchDeviceInfoList = searchDeviceInfoList;
        this.mSearchBleDeviceInfoList = searchBleDeviceInfoList;
        this.mIClickListener = iClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder keeps a link to this adapter so its click handler can read the listener and
        // map its position to a device.
        return new NearbyDeviceViewHolder(ItemNearbyDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemNearbyDeviceBinding binding = ((NearbyDeviceViewHolder) holder).binding;
        // Out-of-range positions are skipped; the device is null only if a list holds a null
        // entry, and then the ID shows as an empty string.
        if (position >= 0 && position < getTotalSize()) {
            SearchDeviceInfo deviceInfo = getSearchDeviceInfoWithPosition(position);
            String deviceId = deviceInfo != null ? deviceInfo.getDeviceStrId() : ""; // 获取设备 ID
            binding.tvDeviceId.setText(deviceId); // 设置设备 ID

            // The separator is hidden only under the final row of the combined list, e.g. with 3
            // Wi-Fi and 2 BLE devices only position 4 loses it; the else branch is needed because
            // holders are reused.
            if (position == getTotalSize() - 1) { // 如果是最后一个项目
                binding.viewSplit.setVisibility(View.GONE); // 隐藏分隔线
            } else {
                binding.viewSplit.setVisibility(View.VISIBLE); // 显示分隔线
            }
        }
    }

    @Override
    public int getItemCount() {
        return getTotalSize(); // 返回总数据项数
    }

    private int getTotalSize() {
        return getWifiSize() + getBleSize(); // 总数据项 = Wi-Fi 设备数 + BLE 设备数
    }

    private int getWifiSize() {
        return mSearchDeviceInfoList == null ? 0 : mSearchDeviceInfoList.size(); // 获取 Wi-Fi 设备列表大小
    }

    private int getBleSize() {
        return mSearchBleDeviceInfoList == null ? 0 : mSearchBleDeviceInfoList.size(); // 获取 BLE 设备列表大小
    }

    /**
     * Positions below the Wi-Fi size index the Wi-Fi list, and the rest subtract that size, so
     * with 3 Wi-Fi and 2 BLE devices position 4 becomes BLE index 1; out-of-range positions give
     * null.
     */
    private SearchDeviceInfo getSearchDeviceInfoWithPosition(int position) {
        if (position >= 0 && position < getTotalSize()) { // 确保位置有效
            return position < getWifiSize() ?
                    mSearchDeviceInfoList.get(position) : // 如果是 Wi-Fi 设备
                    mSearchBleDeviceInfoList.get(position - getWifiSize()); // 如果是 BLE 设备
        }
        return null;
    }

    // ViewHolder 类
    static class NearbyDeviceViewHolder extends RecyclerView.ViewHolder {
        ItemNearbyDeviceBinding binding; // 绑定的视图

        public NearbyDeviceViewHolder(ItemNearbyDeviceBinding binding, NearbyDeviceListAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            binding.ivAdd.setOnClickListener(new View.OnClickListener() { // 设置点击事件
                @Override
                public void onClick(View view) {
                    // A tap is reported only when CanClickUtil.isCanClick(500) returns true, a
                    // listener exists and the holder still has an adapter position; the device is
                    // looked up from the current lists at tap time.
                    if (CanClickUtil.isCanClick(500) && adapter.mIClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        adapter.mIClickListener.onItemClick(getAdapterPosition(), adapter.getSearchDeviceInfoWithPosition(getAdapterPosition())); // 调用点击事件回调
                    }
                }
            });
        }
    }

    // 点击事件接口
    public interface IClickListener {
        void onItemClick(int position, SearchDeviceInfo deviceInfo); // 点击项目时的回调
    }
}
