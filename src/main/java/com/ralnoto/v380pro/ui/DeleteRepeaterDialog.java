/*
 * Lets the user delete a repeater alone (the default) or together with chosen devices attached to
 * it. In onCreate, the repeater's device entries are matched by id against DeviceManager's device
 * list to build ItemInfo rows with display names. The nested adapter renders those rows and flips
 * ItemInfo.isSelected in place on tap, then calls back so the dialog recomputes whether confirm is
 * enabled. mIsDeleteRepeaterOnly drives initSelectedView, which swaps selection states, list
 * visibility, padding and margins; choosing the devices mode clears every selection first. Confirm
 * reports the mode and, in devices mode only, the selected ids; the dialog does not dismiss
 * itself.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogDeleteRepeaterBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class DeleteRepeaterDialog extends Dialog {
    private final DialogDeleteRepeaterBinding binding;
    /**
     * Created in onCreate; resetDeviceSelect uses it and is only reached from a click after that.
     */
    private RepeaterStationDeviceAdapter mAdapter;
    /**
     * Read only in onCreate; null or empty yields no rows.
     */
    private List<RepeaterStationDeviceInfo> mRepeaterDeviceInfoList = null;
    private ClickListener mClickListener = null;

    /**
     * The same list instance is handed to the adapter, which toggles isSelected in its entries
     * while this class reads them, so both always see one state. Rows are added only in onCreate.
     */
    private List<RepeaterStationDeviceAdapter.ItemInfo> mAdapterItemList = new ArrayList<>();// 适配器数据

    private boolean mIsDeleteRepeaterOnly = true;// 是否只删除大中继，默认仅删除大中继

    private Context mContext;

    public interface ClickListener{
        void onConfirm(DialogInterface dialogInterface, boolean isDeleteRepeaterOnly, List<Integer> selectedDidList);
    }

    public DeleteRepeaterDialog(Context context, List<RepeaterStationDeviceInfo> repeaterDeviceInfoList, ClickListener listener){
        super(context, R.style.MyDialogStyle);
        mRepeaterDeviceInfoList = repeaterDeviceInfoList;
        mClickListener = listener;
        binding = DialogDeleteRepeaterBinding.inflate(getLayoutInflater());
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // 此处初始化适配器数据，自主提取DeviceInfo
        if(mRepeaterDeviceInfoList != null && !mRepeaterDeviceInfoList.isEmpty()) {
            // Copied into a new list so the nested loops iterate a list this method owns.
            List<DeviceInfo> deviceInfoList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());

            // Rows follow the repeater list order. An entry with no matching device adds no row;
            // the break keeps only the first matching device. A repeater id listed twice adds two
            // rows.
            for (RepeaterStationDeviceInfo repeaterStationDeviceInfo : mRepeaterDeviceInfoList) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (repeaterStationDeviceInfo.getDid() == deviceInfo.getnDevID()) {
                        RepeaterStationDeviceAdapter.ItemInfo itemInfo = new RepeaterStationDeviceAdapter.ItemInfo();
                        itemInfo.did = repeaterStationDeviceInfo.getDid();
                        // Example: id 12345 named "" or "12345" shows "12345"; named "Porch" it
                        // shows "Porch(12345)".
                        if (TextUtils.isEmpty(deviceInfo.getStrName()) || String.valueOf(deviceInfo.getnDevID()).equals(deviceInfo.getStrName())) {
                            itemInfo.nickname = String.valueOf(deviceInfo.getnDevID());
                        } else {
                            itemInfo.nickname = deviceInfo.getStrName() + "(" + deviceInfo.getnDevID() + ")";
                        }

                        mAdapterItemList.add(itemInfo);
                        break;
                    }
                }
            }
        }

        // 适配器
        mAdapter = new RepeaterStationDeviceAdapter(mAdapterItemList, new View.OnClickListener() {
            // Runs after the holder has already flipped the row's isSelected, so hasSelectedDevice
            // sees the new value.
            @Override
            public void onClick(View v) {
                // 根据选中数量决定确认按钮是否可用
                binding.tvConfirm.setEnabled(hasSelectedDevice());
            }
        });

        // 设置适配器
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvDevices.setAdapter(mAdapter);

        // Must run after the rows and adapter exist, because it reads mAdapterItemList and sets
        // the initial enabled state of confirm.
        initSelectedView();

        // 监听
        binding.llDeleteRepeaterOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are left as they are; the list is hidden and confirm ignores them in
                // this mode.
                mIsDeleteRepeaterOnly = true;
                initSelectedView();
            }
        });

        binding.llDeleteRepeaterAndDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears on every tap, even when this mode is already active. Example: with two
                // devices checked, tapping again unchecks both and disables confirm.
                mIsDeleteRepeaterOnly = false;
                // 重置设备选择情况
                resetDeviceSelect();
                initSelectedView();
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null) {
                    // Stays null, not empty, in repeater-only mode. In devices mode confirm is
                    // enabled only while a row is selected, so the list then holds at least one
                    // id.
                    List<Integer> selectedDidList = null;
                    if(!mIsDeleteRepeaterOnly) {
                        selectedDidList = getSelectedDidList();
                    }
                    mClickListener.onConfirm(DeleteRepeaterDialog.this, mIsDeleteRepeaterOnly, selectedDidList);
                }
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int windowWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? windowManager.getCurrentWindowMetrics().getBounds().width() : windowManager.getDefaultDisplay().getWidth();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = windowWidth;
            // Height wraps content so the sheet grows when the device list is shown.
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    // Lays the decor out as if the navigation bar were hidden when the host
                    // reports none visible.
                    dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
    }

    /**
     * 初始化选中状态的视图
     */
    private void initSelectedView() {
        Context context = getContext();
        // 16dp vertical padding for the devices option, and bottom margins of 36dp without the
        // list or 20dp above it.
        int padding = DimenUtil.dp2pxInt(context, 16f);
        int margin = DimenUtil.dp2pxInt(context, 36f);
        int margin2 = DimenUtil.dp2pxInt(context, 20f);
        // Repeater-only mode hides the divider and list, keeps full padding and the 36dp margin,
        // and always enables confirm.
        if(mIsDeleteRepeaterOnly) {
            binding.llDeleteRepeaterOnly.setSelected(true);
            binding.tvDeleteRepeaterOnly.setSelected(true);
            binding.llDeleteRepeaterAndDevices.setSelected(false);
            binding.tvDeleteRepeaterAndDevices.setSelected(false);
            binding.llDeleteRepeaterAndDevices.setPadding(0, padding, 0, padding);
            binding.viewSplit.setVisibility(View.GONE);
            binding.rvDevices.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) (binding.llDeleteRepeaterAndDevices.getLayoutParams());
            lp.bottomMargin = margin;
            binding.llDeleteRepeaterAndDevices.setLayoutParams(lp);

            binding.tvConfirm.setEnabled(true);
        }else{
            binding.llDeleteRepeaterOnly.setSelected(false);
            binding.tvDeleteRepeaterOnly.setSelected(false);
            binding.llDeleteRepeaterAndDevices.setSelected(true);
            binding.tvDeleteRepeaterAndDevices.setSelected(true);
            // With no rows, the devices mode keeps the same padding, margin and hidden divider as
            // repeater-only. With rows, bottom padding drops to 0 and the margin to 20dp so the
            // list sits right below.
            binding.llDeleteRepeaterAndDevices.setPadding(0, padding, 0, mAdapterItemList.isEmpty() ? padding:0);
            binding.viewSplit.setVisibility(mAdapterItemList.isEmpty() ? View.GONE:View.VISIBLE);
            // Shown even with no rows, in which case it shows nothing and confirm stays disabled.
            binding.rvDevices.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) (binding.llDeleteRepeaterAndDevices.getLayoutParams());
            lp.bottomMargin = mAdapterItemList.isEmpty() ? margin:margin2;
            binding.llDeleteRepeaterAndDevices.setLayoutParams(lp);

            // 根据选中数量决定确认按钮是否可用
            binding.tvConfirm.setEnabled(hasSelectedDevice());
        }
    }

    /**
     * 重置设备选择情况
     */
    private void resetDeviceSelect(){
        for(RepeaterStationDeviceAdapter.ItemInfo itemInfo: mAdapterItemList){
            itemInfo.isSelected = false;
        }
        // A full rebind is used because any number of rows may have changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的小中继did列表
     */
    private List<Integer> getSelectedDidList(){
        // Keeps adapter order. Example: rows 101, 102, 103 with 101 and 103 checked return [101,
        // 103]; with none checked the result is empty.
        List<Integer> selectedDidList = new ArrayList<>();
        for(RepeaterStationDeviceAdapter.ItemInfo itemInfo: mAdapterItemList){
            if(itemInfo.isSelected){
                selectedDidList.add(itemInfo.did);
            }
        }
        return selectedDidList;
    }

    /**
     * 是否至少有一个设备已选择
     */
    private boolean hasSelectedDevice(){
        // Stops at the first selected row; an empty list gives false.
        boolean hasSelect = false;
        for(RepeaterStationDeviceAdapter.ItemInfo itemInfo: mAdapterItemList){
            if(itemInfo.isSelected){
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    /**
     * Being static, it holds no hidden reference to the dialog. It reaches the dialog only through
     * mClickListener, and it shares mDataList with it by reference.
     */
    private static class RepeaterStationDeviceAdapter extends RecyclerView.Adapter<RepeaterStationDeviceAdapter.RepeaterStationDeviceViewHolder>{
        private List<ItemInfo> mDataList;// 数据
        private View.OnClickListener mClickListener;// 选中事件回调，选中后回调到视图层刷新

        public RepeaterStationDeviceAdapter(List<ItemInfo> dataList, View.OnClickListener clickListener){
            mDataList = dataList;
            mClickListener = clickListener;
        }

        @NonNull
        @Override
        public RepeaterStationDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_of_repeater_station, parent, false);
            // The holder gets the adapter because its static click handler needs mDataList and
            // mClickListener.
            return new RepeaterStationDeviceViewHolder(itemView, this);
        }

        @Override
        public void onBindViewHolder(@NonNull RepeaterStationDeviceViewHolder holder, int position) {
            if(mDataList != null && position < mDataList.size()) {
                ItemInfo itemInfo = mDataList.get(position);
                holder.tvDeviceName.setText(itemInfo.nickname);
                // Selection is shown through the activated state of ivSelect.
                holder.ivSelect.setActivated(itemInfo.isSelected);
                // Only the last row hides its divider. Example: with three rows, positions 0 and 1
                // show it and 2 hides it.
                if(position == getItemCount() - 1){
                    holder.viewLine.setVisibility(View.GONE);
                }else{
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if(mDataList == null){
                return 0;
            }
            return mDataList.size();
        }

        public static class RepeaterStationDeviceViewHolder extends RecyclerView.ViewHolder{
            ImageView ivIcon;
            TextView tvDeviceName;
            TextView tvMac;
            ImageView ivSelect;
            View viewLine;

            public RepeaterStationDeviceViewHolder(View itemView, RepeaterStationDeviceAdapter adapter) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvDeviceName = itemView.findViewById(R.id.tv_device_name);
                tvMac = itemView.findViewById(R.id.tv_mac);
                ivSelect = itemView.findViewById(R.id.iv_select);
                viewLine = itemView.findViewById(R.id.view_horizontal_line);

                // Every row shares this icon, a hidden MAC label and a visible selector, so they
                // are set once per holder rather than on each bind.
                ivIcon.setImageResource(R.drawable.icon_local_area_network_nor_24);
                tvMac.setVisibility(View.GONE);
                ivSelect.setVisibility(View.VISIBLE);

                // 设置选中功能
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that CanClickUtil.isCanClick(100) rejects are dropped before any
                        // state changes.
                        if (!CanClickUtil.isCanClick(100)) {
                            return;
                        }

                        if(adapter == null){
                            return;
                        }

                        // Returns NO_POSITION (-1) when the holder is not bound to a row, which
                        // the range check below rejects.
                        int position = getBindingAdapterPosition();
                        if(position >= 0 && adapter.mDataList != null && position < adapter.mDataList.size()) {
                            ItemInfo itemInfo = adapter.mDataList.get(position);
                            // Mutates the shared entry, so the dialog sees the change at once.
                            itemInfo.isSelected = !itemInfo.isSelected;
                            // No payload-aware bind is overridden, so this does a full rebind of
                            // the row. The non-null payload lets the default item animator reuse
                            // the same holder.
                            adapter.notifyItemChanged(position, 0);

                            // 回调选中事件到视图层
                            if (adapter.mClickListener != null) {
                                // Lets the dialog update confirm's enabled state after the toggle.
                                adapter.mClickListener.onClick(v);
                            }
                        }
                    }
                });
            }
        }

        /**
         * One row: the device id returned on confirm, the shown name, and the mutable selection
         * flag shared by adapter and dialog.
         */
        public static class ItemInfo{
            public int did = 0;
            public String nickname = "";
            public boolean isSelected = false;
        }
    }
}
