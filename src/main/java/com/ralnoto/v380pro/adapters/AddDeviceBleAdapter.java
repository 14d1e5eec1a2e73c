/*
 * Lists Bluetooth-found SearchDeviceInfo entries by device name through view binding, and reports
 * row taps to an IClickListener. Each holder keeps the adapter and reads its current list and
 * listener when tapped, throttled by CanClickUtil.isCanClick(500). An out-of-range position or a
 * missing listener is logged instead of reported.
 */
package com.ralnoto.v380pro.adapters;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.databinding.ItemAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class AddDeviceBleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDeviceBleAdapter";
    private List<SearchDeviceInfo> mSearchDeviceInfo;
    private AddDeviceBleAdapter.IClickListener mIClickListener;

    public AddDeviceBleAdapter(List<SearchDeviceInfo> list, AddDeviceBleAdapter.IClickListener listener) {
        mSearchDeviceInfo = list;
        mIClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAddDeviceBleBinding binding = ItemAddDeviceBleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AddDeviceBleAdapter.BleViewHolder(binding, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemAddDeviceBleBinding binding = ((BleViewHolder) holder).binding;
        if (position < 0) {
            return;
        }

        if (mSearchDeviceInfo == null || position >= mSearchDeviceInfo.size()) {
            return;
        }
        // Each entry must be non-null, because getBleDevice() is called on it without a check.
        SearchDeviceInfo deviceInfo = mSearchDeviceInfo.get(position);
        BluetoothDevice bleDevice = deviceInfo.getBleDevice();
        // With no device or no name, the text is cleared, so a recycled row does not keep its
        // previous name.
        if (bleDevice != null && bleDevice.getName() != null) {
            binding.tvName.setText(bleDevice.getName());
        } else {
            binding.tvName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mSearchDeviceInfo == null ? 0 : mSearchDeviceInfo.size();
    }

    public interface IClickListener {
        void onItemClick(int position, SearchDeviceInfo searchDeviceInfo);
    }

    static class BleViewHolder extends RecyclerView.ViewHolder {
        ItemAddDeviceBleBinding binding;

        public BleViewHolder(ItemAddDeviceBleBinding binding, AddDeviceBleAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CanClickUtil.isCanClick(500)) {
                        int pos = getAdapterPosition();
                        // The list is used here without a null check, so it must be non-null
                        // whenever a row can be tapped. A position of -1 during an update is
                        // logged and not forwarded.
                        if (pos >= 0 && pos < adapter.mSearchDeviceInfo.size() && adapter.mIClickListener != null) {
                            adapter.mIClickListener.onItemClick(pos, adapter.mSearchDeviceInfo.get(pos));
                        } else {
                            LogUtil.e(TAG, "pos=" + pos + "adapter.mSearchDeviceInfo.size=" + adapter.mSearchDeviceInfo.size() + " mIClickListener=" + adapter.mIClickListener);
                        }
                    }
                }
            });
        }
    }
}
