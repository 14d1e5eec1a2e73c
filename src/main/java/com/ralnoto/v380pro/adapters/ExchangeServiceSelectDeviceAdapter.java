/*
 * Lists devices for selection. Each entry's selected flag is shown as the selected state of both
 * the row layout and the selection icon. A tap only sends the position to the listener, so the
 * adapter never changes the flag itself. Names are shown as the name with the device ID in
 * full-width parentheses, or as the ID alone.
 */
package com.ralnoto.v380pro.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.databinding.ItemExchangeServiceSelectDeviceBinding;
import com.ralnoto.v380pro.entities.ExchangeServiceDeviceInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 功能描述：选择设备界面的列表
 **/
public class ExchangeServiceSelectDeviceAdapter extends RecyclerView.Adapter<ExchangeServiceSelectDeviceAdapter.SelectDeviceViewHolder>{

    private List<ExchangeServiceDeviceInfo> mDeviceList;
    private OnItemClickedListener mListener;

    public ExchangeServiceSelectDeviceAdapter(List<ExchangeServiceDeviceInfo> deviceList, OnItemClickedListener listener) {
        this.mDeviceList = deviceList;
        this.mListener = listener;
    }

    @NonNull
    @NotNull
    @Override
    public SelectDeviceViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflates through the generated view binding, which the holder keeps in place of separate
        // findViewById lookups.
        return new SelectDeviceViewHolder(ItemExchangeServiceSelectDeviceBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    /**
     * Lint warns about the position parameter here because the click listener below captures it;
     * taps report the position from the latest bind.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull @NotNull SelectDeviceViewHolder holder, int position) {
        // Returns without binding when the list is null or empty, when the position is out of
        // range, or when the entry is null.
        if (mDeviceList == null || mDeviceList.isEmpty()){
            return;
        }
        if (position < 0 || position >= mDeviceList.size()) {
            return;
        }

        ExchangeServiceDeviceInfo deviceInfo = mDeviceList.get(position);
        if (deviceInfo == null){
            return;
        }
        // The row and the icon both take the flag so that their state-based drawables change
        // together.
        holder.mBinding.llItemLayout.setSelected(deviceInfo.isSelected());
        holder.mBinding.tvDeviceName.setText(getDeviceName(deviceInfo.getDeviceInfo()));
        holder.mBinding.ivDeviceSelection.setSelected(deviceInfo.isSelected());
        holder.mBinding.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * Returns an empty string for a null device. A null or empty name, or a name equal to the ID
     * text, yields the ID alone, so name "1001" with ID 1001 gives "1001". Any other name gets the
     * ID appended, so "Door" with ID 1001 gives "Door（1001）".
     */
    private String getDeviceName(DeviceInfo deviceInfo) {
        if (deviceInfo == null){
            return "";
        }
        if (deviceInfo.getStrName() == null || deviceInfo.getStrName().isEmpty() ||
                deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))){
            return String.valueOf(deviceInfo.getnDevID());
        }
        return deviceInfo.getStrName() + "（" + deviceInfo.getnDevID() + "）";
    }

    @Override
    public int getItemCount() {
        return mDeviceList != null ? mDeviceList.size() : 0;
    }

    public class SelectDeviceViewHolder extends RecyclerView.ViewHolder{

        private ItemExchangeServiceSelectDeviceBinding mBinding;

        public SelectDeviceViewHolder(ItemExchangeServiceSelectDeviceBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickedListener{
        void onItemClicked(int position);
    }
}
