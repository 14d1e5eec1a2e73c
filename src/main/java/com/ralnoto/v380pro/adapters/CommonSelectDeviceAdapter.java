/*
 * Lists devices as selectable rows in a RecyclerView and tracks the chosen rows by adapter
 * position. The selection lives in mSelectedPositionList. With the default cap of 1, a tap moves
 * the single selection; with a larger cap, taps add rows until the cap is reached; a tap on a
 * selected row clears it. Loading a list, through the constructor or setDeviceInfoList, clears the
 * selection and preselects the only row when the list holds exactly one device. Each selection
 * change made by a tap reports the new count to onSelectCountChangeListener.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.databinding.ItemCommonSelectDeviceBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonSelectDeviceAdapter extends RecyclerView.Adapter<CommonSelectDeviceAdapter.DeviceViewHolder> {

    private static final String TAG = "CommonSelectDeviceAdapter";

    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    /**
     * Holds adapter positions, not device objects, so it is cleared whenever the device list is
     * replaced.
     */
    private List<Integer> mSelectedPositionList = new ArrayList<>();
    /**
     * A cap of 1 means single-choice mode, which the click listener handles by its own branch.
     */
    private int MAX_SELECT_COUNT = 1;
    private onSelectCountChangeListener mOnSelectCountChangeListener;

    public CommonSelectDeviceAdapter(List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
        mSelectedPositionList.clear();
        if (mDeviceInfoList != null && mDeviceInfoList.size() == 1) {
            mSelectedPositionList.add(0);
        }
        // The listener field is still null during construction, so this call reports nothing. A
        // caller that needs the initial count can read getSelectedPositionList.
        notifySelectCountChange();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCommonSelectDeviceBinding binding
                = ItemCommonSelectDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        LogUtil.i(TAG, "onBindViewHolder: position:" + position + " getBindingAdapterPosition:" + holder.getBindingAdapterPosition() + " mSelectedPositionSet:" + mSelectedPositionList);
        DeviceInfoWithAlarmMessage item = mDeviceInfoList.get(position);
        setDeviceNameAndId(holder.binding, item);
        holder.binding.llItemLayout.setSelected(mSelectedPositionList.contains(position));

        holder.binding.llItemLayout.setOnClickListener(view -> {
            // Reads the holder's position at tap time instead of the captured bind-time position,
            // which can be stale after rows move. NO_POSITION means the row is being removed, so
            // the tap is ignored.
            int bindingAdapterPosition = holder.getBindingAdapterPosition();
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            LogUtil.i(TAG, "onClick: position:" + position + " getBindingAdapterPosition:" + bindingAdapterPosition + " mSelectedPositionSet:" + mSelectedPositionList);
            if (mSelectedPositionList.contains(bindingAdapterPosition)) {
                // The boxing matters: remove(Integer) drops the matching value, whereas
                // remove(int) would drop the entry at that index.
                mSelectedPositionList.remove(Integer.valueOf(bindingAdapterPosition));
                holder.binding.llItemLayout.setSelected(false);
                notifySelectCountChange();
            } else {
                int beforePosition = -1;
                // Single choice. With row 2 selected, tapping row 5 leaves the list as [5] and
                // rebinds both rows, so row 2 redraws unselected.
                if (MAX_SELECT_COUNT == 1) {
                    if (!mSelectedPositionList.isEmpty()) {
                        beforePosition = mSelectedPositionList.get(0);
                        mSelectedPositionList.clear();
                    }
                    mSelectedPositionList.add(bindingAdapterPosition);
                    if (beforePosition != -1) {
                        notifyItemChanged(beforePosition);
                    }
                    notifyItemChanged(bindingAdapterPosition);
                } else {
                    // Multiple choice. At the cap the tap returns early, with no state change and
                    // no count notification.
                    if (mSelectedPositionList.size() >= MAX_SELECT_COUNT) {
                        return;
                    }
                    mSelectedPositionList.add(bindingAdapterPosition);
                    holder.binding.llItemLayout.setSelected(true);
                }
                notifySelectCountChange();
            }
        });
    }

    private void setDeviceNameAndId(ItemCommonSelectDeviceBinding binding, DeviceInfoWithAlarmMessage item) {
        String strName = item.getStrName();
        // Shows only the ID when the name is empty or just repeats the ID. Otherwise both show;
        // for example, name "Door" with ID 12345 shows as "Door (12345)".
        if (strName.isEmpty() || strName.equals("" + item.getnDevID())) {
            binding.tvDeviceNameAndId.setText(item.getnDevID() + "");
        } else {
            binding.tvDeviceNameAndId.setText(item.getStrName() + " (" + item.getnDevID() + ")");
        }
    }

    private void notifySelectCountChange() {
        if (mOnSelectCountChangeListener != null) {
            mOnSelectCountChangeListener.onSelectCountChange(mSelectedPositionList.size());
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList == null ? 0 : mDeviceInfoList.size();
    }

    public void setDeviceInfoList(List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
        mSelectedPositionList.clear();
        if (mDeviceInfoList != null && mDeviceInfoList.size() == 1) {
            mSelectedPositionList.add(0);
        }
        notifySelectCountChange();
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next tap. Rows already selected beyond a lower new cap stay selected.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        MAX_SELECT_COUNT = maxSelectCount;
    }

    /**
     * Returns the live list, so any change the caller makes alters the adapter's selection
     * directly.
     */
    public List<Integer> getSelectedPositionList() {
        return mSelectedPositionList;
    }

    public void setOnSelectCountChangeListener(onSelectCountChangeListener onSelectCountChangeListener) {
        this.mOnSelectCountChangeListener = onSelectCountChangeListener;
    }

    public interface onSelectCountChangeListener {
        void onSelectCountChange(int selectCount);
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        ItemCommonSelectDeviceBinding binding;

        public DeviceViewHolder(ItemCommonSelectDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
