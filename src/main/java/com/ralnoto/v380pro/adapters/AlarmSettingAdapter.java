/*
 * Binds a list of AlarmInfo entries to alarm cards, each with an icon, a name, an open/closed
 * label, an optional red dot and a switch. Flipping a switch writes the new state straight into
 * the shared AlarmInfo object, then tells the OnStateChangeListener. Tapping the card reports the
 * item and its position. Callers read states back with getSelectAlarmSwitchInfo and
 * getUnSelectAlarmSwitchInfo, or push a state in by type with setSwitchSelect, which redraws only
 * the changed row. The adapter keeps the caller's list rather than a copy, so changes made on
 * either side are seen by both.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemConfigAlarmCardBinding;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingAdapter extends RecyclerView.Adapter<AlarmSettingAdapter.AlarmViewHolder> {
    private static final String TAG = "AlarmSettingAdapter";
    private ArrayList<AlarmInfo> mData;
    private OnStateChangeListener onStateChangeListenerListener;

    public AlarmSettingAdapter(ArrayList<AlarmInfo> data, OnStateChangeListener onStateChangeListener) {
        mData = data;
        onStateChangeListenerListener = onStateChangeListener;
    }


    /**
     * Callbacks for a card. The switch callback fires after the item's isSwitchOpen and the card's
     * look are already updated, and it passes the switch itself so the caller can act on it.
     */
    public interface OnStateChangeListener {
        void onSwitchStateChange(SwitchCompat switchCompat, AlarmInfo alarmInfo, int position, boolean isChecked);

        void onCardClick(AlarmInfo alarmInfo, int position);
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlarmViewHolder(ItemConfigAlarmCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        // The old listener is cleared first so the setChecked call below, on a recycled holder,
        // does not fire the previous row's listener and change that row's data or notify the
        // caller.
        holder.binding.switchAlarm.setOnCheckedChangeListener(null);
        AlarmInfo alarmInfo = mData.get(position);
        // A zero resource id counts as not given, so the view keeps whatever image or text it
        // already had.
        if (alarmInfo.alarmIconId != 0) {
            holder.binding.ivAlarmIcon.setImageResource(alarmInfo.alarmIconId);
        }
        if (alarmInfo.alarmName != 0) {
            holder.binding.tvAlarmName.setText(alarmInfo.alarmName);
        }
        // The layout is marked activated while the switch is open; the switch listener below
        // updates the same flag.
        holder.binding.clAlarmLayout.setActivated(alarmInfo.isSwitchOpen);
        holder.binding.ivRedPot.setVisibility(alarmInfo.isShowRedPot ? View.VISIBLE : View.GONE);
        holder.binding.switchAlarm.setChecked(alarmInfo.isSwitchOpen);
        holder.binding.tvAlarmState.setText(alarmInfo.isSwitchOpen ? R.string.str_config_open : R.string.str_config_close);
        holder.binding.switchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the switch changes rather than captured at bind time,
                // because rows may have moved since. getAdapterPosition returns -1 while a layout
                // is pending, and the range check filters that out.
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < getItemCount()) {
                    AlarmInfo alarmInfo = mData.get(pos);
                    alarmInfo.isSwitchOpen = isChecked;
                    holder.binding.clAlarmLayout.setActivated(isChecked);
                    holder.binding.tvAlarmState.setText(isChecked ? R.string.str_config_open : R.string.str_config_close);
                    if (onStateChangeListenerListener != null) {
                        onStateChangeListenerListener.onSwitchStateChange(holder.binding.switchAlarm, alarmInfo, pos, isChecked);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStateChangeListenerListener != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < getItemCount()) {
                        AlarmInfo alarmInfo = mData.get(pos);
                        onStateChangeListenerListener.onCardClick(alarmInfo, pos);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class AlarmViewHolder extends RecyclerView.ViewHolder {
        ItemConfigAlarmCardBinding binding;

        public AlarmViewHolder(ItemConfigAlarmCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Returns a new list holding the same AlarmInfo objects whose switch is off, in adapter order;
     * a null data list gives an empty result. Edits to the returned items also change the
     * adapter's data.
     */
    public List<AlarmInfo> getUnSelectAlarmSwitchInfo() {
        ArrayList<AlarmInfo> unselectAlarmSwitchInfoArray = new ArrayList<>();
        if (mData != null) {
            for (AlarmInfo alarmSwitchInfo : mData) {
                if (!alarmSwitchInfo.isSwitchOpen) {
                    unselectAlarmSwitchInfoArray.add(alarmSwitchInfo);
                }
            }
        }
        return unselectAlarmSwitchInfoArray;
    }


    /**
     * Counterpart of getUnSelectAlarmSwitchInfo that collects the items whose switch is on.
     */
    public List<AlarmInfo> getSelectAlarmSwitchInfo() {
        ArrayList<AlarmInfo> selectAlarmSwitchInfoArray = new ArrayList<>();
        if (mData != null) {
            for (AlarmInfo alarmSwitchInfo : mData) {
                if (alarmSwitchInfo.isSwitchOpen) {
                    selectAlarmSwitchInfoArray.add(alarmSwitchInfo);
                }
            }
        }
        return selectAlarmSwitchInfoArray;
    }


    /**
     * Sets the first item of the given type whose state differs from isSelect, refreshes only that
     * row, then stops. Items already in the wanted state are skipped, so if every matching item
     * agrees, nothing changes and nothing is redrawn. For example, with types 1 and 2 both off,
     * setSwitchSelect(2, true) turns type 2 on and calls notifyItemChanged(1).
     */
    public void setSwitchSelect(int alarmType, boolean isSelect) {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                AlarmInfo alarmSwitchInfo = mData.get(i);
                if (alarmSwitchInfo.getAlarmType() == alarmType && alarmSwitchInfo.isSwitchOpen() != isSelect) {
                    alarmSwitchInfo.setSwitchOpen(isSelect);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Plain model for one alarm switch. The icon and name fields hold resource ids, and the
     * adapter treats zero as unset.
     */
    public static class AlarmInfo {
        /**
         * 开关的 type
         */
        private int alarmType;
        /**
         * 开关的资源 id
         */
        private int alarmIconId;

        /**
         * 开关的名称 id
         */
        private int alarmName;

        /**
         * 开关是否打开
         */
        private boolean isSwitchOpen;

        /**
         * 是否显示小红点
         */
        private boolean isShowRedPot;


        public AlarmInfo(int alarmType, int alarmIconId, int alarmName, boolean isActivate, boolean isShowRedPot) {
            this.alarmIconId = alarmIconId;
            this.alarmName = alarmName;
            this.isSwitchOpen = isActivate;
            this.alarmType = alarmType;
            this.isShowRedPot = isShowRedPot;
        }

        /**
         * Copy constructor. Every field is a primitive, so the copy shares nothing with the source
         * and can be changed on its own.
         */
        public AlarmInfo(AlarmInfo alarmInfo) {
            this.alarmIconId = alarmInfo.alarmIconId;
            this.alarmName = alarmInfo.alarmName;
            this.isSwitchOpen = alarmInfo.isSwitchOpen;
            this.alarmType = alarmInfo.alarmType;
            this.isShowRedPot = alarmInfo.isShowRedPot;
        }


        public int getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getAlarmIconId() {
            return alarmIconId;
        }

        public void setAlarmIconId(int alarmIconId) {
            this.alarmIconId = alarmIconId;
        }

        public int getAlarmName() {
            return alarmName;
        }

        public void setAlarmName(int alarmName) {
            this.alarmName = alarmName;
        }

        public boolean isSwitchOpen() {
            return isSwitchOpen;
        }

        public void setSwitchOpen(boolean activate) {
            isSwitchOpen = activate;
        }

        public boolean isShowRedPot() {
            return isShowRedPot;
        }

        public void setShowRedPot(boolean showRedPot) {
            isShowRedPot = showRedPot;
        }

        @Override
        public String
        toString() {
            // The leading newline puts each item on its own line when a list of them is printed.
            return "\nAlarmInfo{" +
                    "alarmType=" + alarmType +
                    ", alarmIconId=" + alarmIconId +
                    ", alarmName=" + alarmName +
                    ", isActivate=" + isSwitchOpen +
                    ", isShowRedPot=" + isShowRedPot +
                    '}';
        }
    }
}
