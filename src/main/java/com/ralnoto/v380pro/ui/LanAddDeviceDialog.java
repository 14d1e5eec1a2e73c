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
import com.ralnoto.v380pro.databinding.DialogLanAddDeviceBinding;
import com.ralnoto.v380pro.databinding.ItemSelectDeviceBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 局域网搜索到的设备列表（底部弹框），默认全部勾选；“添加”把勾选的设备交给监听并关闭弹框
 */
public class LanAddDeviceDialog extends Dialog {

    private final DialogLanAddDeviceBinding binding;
    private final List<DeviceInfo> mDeviceList;
    private final boolean[] mSelected;
    private final OnClickListing mListener;

    public LanAddDeviceDialog(Context context, List<DeviceInfo> deviceList, OnClickListing listener) {
        super(context, R.style.MyDialogStyle);
        mDeviceList = deviceList;
        // One flag per device, all true, so pressing add straight away passes the whole list.
        mSelected = new boolean[deviceList.size()];
        Arrays.fill(mSelected, true);
        mListener = listener;
        binding = DialogLanAddDeviceBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDeviceList.setAdapter(new DeviceAdapter());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.ivAddDevice.setOnClickListener(v -> {
            ArrayList<DeviceInfo> addDeviceList = new ArrayList<>();
            // With flags [true, false, true], the listener gets devices 0 and 2, in that order.
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (mSelected[i]) {
                    addDeviceList.add(mDeviceList.get(i));
                }
            }
            // When nothing is checked, the tap does nothing and the dialog stays open.
            if (addDeviceList.isEmpty()) {
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onClickAddDevice(addDeviceList);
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
            holder.itemBinding.tvDeviceId.setText(String.valueOf(mDeviceList.get(position).getnDevID()));
            // The selected state of the icon mirrors the flag stored for this position.
            holder.itemBinding.ivSelect.setSelected(mSelected[position]);
            // The divider is hidden under the last row only, and INVISIBLE keeps its space in the
            // layout.
            holder.itemBinding.viewLine.setVisibility(position == mDeviceList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.itemBinding.llSelectDevice.setOnClickListener(v -> {
                // The position is read at click time, not captured at bind time, so the toggle
                // hits the row's current index; notifyItemChanged then rebinds that row to refresh
                // its icon.
                int index = holder.getAdapterPosition();
                mSelected[index] = !mSelected[index];
                notifyItemChanged(index);
            });
        }

        @Override
        public int getItemCount() {
            return mDeviceList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemSelectDeviceBinding itemBinding;

            ViewHolder(ItemSelectDeviceBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }
    }

    public interface OnClickListing {
        void onClickAddDevice(ArrayList<DeviceInfo> addDeviceList);
    }
}
