/*
 * Shows a bottom sheet that lists sub-devices by nickname, with a confirm option the user can
 * toggle. The binding is inflated in the constructor, but the content, the list adapter, the click
 * handlers and the window size are applied in onCreate, which runs the first time the dialog is
 * shown. Tapping the option row flips its selected state. The confirm button passes the dialog and
 * that state to ClickListener.onConfirm without closing the dialog itself.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogRepeaterDeviceNotAddTipBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * RepeaterDeviceNotAddTipDialog
 * 子设备未添加提示弹窗
 */
public class RepeaterDeviceNotAddTipDialog extends Dialog {
    private final DialogRepeaterDeviceNotAddTipBinding binding;
    private Context mContext;
    private DeviceAdapter mAdapter;
    private List<DeviceAdapter.ItemInfo> mAdapterItemList = new ArrayList<>();

    private ClickListener mClickListener = null;

    /**
     * The list is kept by reference and handed to the adapter only in onCreate, so its contents at
     * the first show are what gets displayed.
     */
    public RepeaterDeviceNotAddTipDialog(Context context, List<DeviceAdapter.ItemInfo> list,
                                         ClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        mAdapterItemList = list;
        mClickListener = clickListener;
        binding = DialogRepeaterDeviceNotAddTipBinding.inflate(getLayoutInflater());
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        mAdapter = new DeviceAdapter(mAdapterItemList);
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        binding.rvDevices.setAdapter(mAdapter);

        binding.clConfirm.setOnClickListener(v -> {
            // The icon's selected state is flipped first and the row copies it, so the two always
            // agree.
            binding.ivConfirm.setSelected(!binding.ivConfirm.isSelected());
            binding.clConfirm.setSelected(binding.ivConfirm.isSelected());
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a listener the confirm tap does nothing, and in either case the dialog
                // stays open unless onConfirm dismisses it.
                if (mClickListener != null) {
                    mClickListener.onConfirm(RepeaterDeviceNotAddTipDialog.this,
                            binding.ivConfirm.isSelected());
                }
            }
        });

        final WindowManager windowManager = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        // On API 30 and above, the width comes from the current window metrics bounds; older
        // versions read the default display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = windowManager.getCurrentWindowMetrics()
                    .getBounds().width();
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }

        final Window window = getWindow();
        // Attributes are applied only when a window exists: the dialog is pinned to the bottom,
        // spans the full screen width, and is as tall as its content.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;

            lp.width = screenWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
            // Navigation keys are hidden only for a BaseActivity context whose
            // hasVisibleNavigationBar is false.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏虚拟按键
            }
        }
    }

    /**
     * Shows each ItemInfo as one row with only its nickname; did is not read here.
     */
    public static class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.RepeaterStationDeviceViewHolder> {
        private List<ItemInfo> mDataList;

        public DeviceAdapter(List<ItemInfo> list) {
            mDataList = list;
        }

        @NonNull
        @Override
        public RepeaterStationDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_device_of_repeater_station, parent,
                            false);
            return new RepeaterStationDeviceViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(@NonNull RepeaterStationDeviceViewHolder holder, int position) {
            // For a null list or a position past its end, the holder keeps whatever content it
            // already had.
            if (mDataList == null || position >= mDataList.size()) {
                return;
            }
            final ItemInfo itemInfo = mDataList.get(position);
            holder.tvDeviceName.setText(itemInfo.nickname);

            // The divider is hidden only on the last row, so the list ends without a trailing
            // line.
            if (position == getItemCount() - 1) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the dialog can be built with no devices.
            if (mDataList == null) {
                return 0;
            }
            return mDataList.size();
        }

        public static class RepeaterStationDeviceViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvDeviceName;
            TextView tvMac;
            ImageView ivSelect;
            View viewLine;

            /**
             * Every row uses the same network icon and hides the MAC text and selection mark.
             */
            public RepeaterStationDeviceViewHolder(@NonNull View itemView, DeviceAdapter adapter) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvDeviceName = itemView.findViewById(R.id.tv_device_name);
                tvMac = itemView.findViewById(R.id.tv_mac);
                ivSelect = itemView.findViewById(R.id.iv_select);
                viewLine = itemView.findViewById(R.id.view_horizontal_line);

                ivIcon.setImageResource(R.drawable.icon_local_area_network_nor_24);
                tvMac.setVisibility(View.GONE);
                ivSelect.setVisibility(View.GONE);
            }
        }

        public static class ItemInfo {
            /**
             * Holds one sub-device; the defaults are did 0 and an empty nickname.
             */
            public int did = 0;
            public String nickname = "";
        }
    }

    /**
     * 按钮点击事件监听接口类
     */
    public interface ClickListener {
        /**
         * isAllShow carries the confirm option's selected state at the moment of the tap.
         */
        void onConfirm(@NonNull DialogInterface dialog, boolean isAllShow);
    }
}
