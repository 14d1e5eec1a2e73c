/*
 * Shows a bottom sheet where the user picks at most one device from a list and confirms. The
 * constructor only stores the options and inflates the binding. onCreate runs once before the
 * dialog first appears: it applies those options and wires up the adapter and the confirm button.
 * Row clicks and the confirm handler share mSelectedPosition: a click records a position, and
 * confirm turns that position into the device passed to the listener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogSelectDeviceBinding;
import com.ralnoto.v380pro.databinding.ItemSelectDeviceBinding;

import java.util.List;

/**
 * 选择一台设备的底部弹框（单选）。确认时把所选设备交给监听，未选择时 isDeviceSelected 为 false。
 * 没有可选设备时显示“无可绑定设备”布局，确认只关闭弹框。
 */
public class SelectDeviceDialog extends Dialog {

    private final DialogSelectDeviceBinding binding;
    private final boolean mIsShowTitle;
    private final boolean mIsWithoutDevice;
    private final String mTitle;
    private final List<? extends DeviceInfo> mDeviceList;
    private final OnDeviceSelectListener mListener;
    /**
     * -1 means no row has been picked yet. The confirm handler treats any value outside the list
     * as no selection.
     */
    private int mSelectedPosition = -1;

    public SelectDeviceDialog(Context context, boolean isShowTitle, boolean isWithoutDevice, String title,
                              List<? extends DeviceInfo> deviceList, OnDeviceSelectListener listener) {
        super(context, R.style.MyDialogStyle);
        mIsShowTitle = isShowTitle;
        mIsWithoutDevice = isWithoutDevice;
        mTitle = title;
        mDeviceList = deviceList;
        mListener = listener;
        binding = DialogSelectDeviceBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // Bottom gravity, full width and wrapped height make the dialog sit as a sheet along
            // the bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        binding.tvTitle.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        binding.tvTitle.setText(mTitle);
        binding.clWithoutDeviceToBind.setVisibility(mIsWithoutDevice ? View.VISIBLE : View.GONE);
        binding.rvSeleceDeviceList.setVisibility(mIsWithoutDevice ? View.GONE : View.VISIBLE);
        binding.rvSeleceDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSeleceDeviceList.setAdapter(new DeviceAdapter());
        binding.tvConfirm.setOnClickListener(v -> {
            if (mIsWithoutDevice) {
                dismiss();
                return;
            }
            // The bounds and null checks turn the stored position into a device. A null list or a
            // position past its end gives null instead of throwing.
            DeviceInfo selected = mSelectedPosition >= 0 && mDeviceList != null && mSelectedPosition < mDeviceList.size()
                    ? mDeviceList.get(mSelectedPosition) : null;
            // Without a selection the dialog stays open, and the listener below still runs with
            // null and false.
            if (selected != null) {
                dismiss();
            }
            if (mListener != null) {
                mListener.onDeviceSelect(selected, selected != null);
            }
        });
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemSelectDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DeviceInfo deviceInfo = mDeviceList.get(position);
            // 名称为空或与ID相同时只显示ID
            String name = deviceInfo.getStrName();
            // For a device with ID 1234, the name "Lobby" shows "Lobby 1234". A name of "1234",
            // null or empty shows just "1234".
            holder.itemBinding.tvDeviceId.setText(name == null || name.isEmpty() || name.equals(String.valueOf(deviceInfo.getnDevID()))
                    ? String.valueOf(deviceInfo.getnDevID()) : name + " " + deviceInfo.getnDevID());
            holder.itemBinding.ivSelect.setSelected(position == mSelectedPosition);
            // The last row's divider is made invisible but still takes its space, so every row
            // keeps the same height.
            holder.itemBinding.viewLine.setVisibility(position == mDeviceList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.itemBinding.llSelectDevice.setOnClickListener(v -> {
                // Reads the holder's current adapter position rather than the bound position,
                // which the lambda would capture and which can be stale after rows rebind.
                mSelectedPosition = holder.getAdapterPosition();
                // Rebinding every row clears the check mark on the previously picked row and sets
                // it on the new one.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so onBindViewHolder never reads from it.
            return mDeviceList == null ? 0 : mDeviceList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemSelectDeviceBinding itemBinding;

            ViewHolder(ItemSelectDeviceBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }
    }

    public interface OnDeviceSelectListener {
        /**
         * deviceInfo is null exactly when isDeviceSelected is false.
         */
        void onDeviceSelect(DeviceInfo deviceInfo, boolean isDeviceSelected);
    }
}
