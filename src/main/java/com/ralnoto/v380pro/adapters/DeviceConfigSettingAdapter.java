/*
 * Shows a device's configuration menu as a RecyclerView list with one row per ItemInfo. The row's
 * ItemType picks a fixed icon and title, and the ItemInfo supplies an optional value text, a red
 * dot and an enabled flag. The caller owns the list passed in. The change methods edit the first
 * ItemInfo of a given type in place and ask RecyclerView to rebind that row. Each ViewHolder keeps
 * its adapter, and on a click it reads the adapter's current list and listener to hand the tapped
 * ItemInfo to that listener.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.List;

public class DeviceConfigSettingAdapter extends RecyclerView.Adapter<DeviceConfigSettingAdapter.ViewHolder> {

    /**
     * Every constant has a matching case in onBindViewHolder. A new constant needs a case there
     * too, or a recycled row keeps the icon and title it showed before.
     */
    public enum ItemType {
        CLOUD,
        TIME_ALBUM,
        DEVICE_INFO,
        WIRELESS_NET_SETTING,
        SWITCH_DEVICE_NET,
        DEVICE_NET_MANAGER,
        DEVICE_PASSWORD,
        DEVICE_PASSWORD_LAN_PASS,
        DEVICE_TIME,
        FIRMWARE_VERSION_DETECTION,
        ALARM_SETTING,
        PIR_SETTING,
        WORK_MODE_SETTING,
        BATTERY_HEALTH_MANAGEMENT,
        RECORD_SETTING,
        PIR_SENSITIVITY,
        PUSH_SETTING,
        PTZ_CRUISE,
        LIGHT_SENSITIVITY,
        LIGHT_CTRL_SETTING,
        TEMPERATURE_CTRL_ALARM,
        CRY_ALARM,
        CASCADE_RELATIONSHIP_DIAGRAM,
        PTZ_ROTATIONAL_SPEED_SETTING,
        PRIVATE_MODE_SETTING,
        DEVICE_VOLUME_SETTING,
        CALIBRATE_MULTI_PURPOSE_ZOOM,
        LINKAGE_CALIBRATE_SETTING,
        CONTACTS_SETTING,
        ACCESS_RECORD,
        ADVANCED_SETTING,
    }

    /**
     * Mutable row model whose setters return this so calls can be chained, e.g. new
     * ItemInfo(ItemType.DEVICE_TIME).setValue(text).setRedDotVisibility(true).
     */
    public static class ItemInfo {
        public ItemType type;
        /**
         * When not null, shown instead of valueResId; see onBindViewHolder.
         */
        public String value;
        /**
         * String resource id for the value text; 0 means none.
         */
        public int valueResId;
        public boolean redDotVisibility;
        /**
         * Every constructor sets this to true; false makes the row half transparent and disabled.
         */
        public boolean enable;

        public ItemInfo setType(ItemType type) {
            this.type = type;
            return this;
        }

        public ItemInfo setValue(String value) {
            this.value = value;
            return this;
        }

        public ItemInfo setValueResId(int valueResId) {
            this.valueResId = valueResId;
            return this;
        }

        public ItemInfo setRedDotVisibility(boolean redDotVisibility) {
            this.redDotVisibility = redDotVisibility;
            return this;
        }

        public ItemInfo setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        /**
         * No value, no red dot, enabled.
         */
        public ItemInfo(ItemType type) {
            this(type, (String) null);
        }

        /**
         * Delegates to the String constructor with null and then stores the resource id, so the
         * row shows that string unless a value is set later.
         */
        public ItemInfo(ItemType type, int valueResId) {
            this(type, (String) null);
            this.valueResId = valueResId;
        }

        /**
         * Writes the defaults before applying type and value; the other constructors delegate here
         * or repeat the same defaults.
         */
        public ItemInfo(ItemType type, String value) {
            this.value = null;
            this.valueResId = 0;
            this.redDotVisibility = false;
            this.enable = true;
            this.type = type;
            this.value = value;
        }

        /**
         * Same defaults as the String constructor, but sets the red dot instead of a value.
         */
        public ItemInfo(ItemType type, boolean redDotVisibility) {
            this.value = null;
            this.valueResId = 0;
            this.redDotVisibility = false;
            this.enable = true;
            this.type = type;
            this.redDotVisibility = redDotVisibility;
        }
    }

    /**
     * Looks up the row's child views once so binding doesn't search the layout again; the adapter
     * argument is used only inside the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvValue;
        private final ImageView ivRedDot;


        public ViewHolder(@NonNull View itemView, final DeviceConfigSettingAdapter adapter) {
            super(itemView);
            this.itemView = itemView;
            this.ivIcon = itemView.findViewById(R.id.iv_icon);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvValue = itemView.findViewById(R.id.tv_value);
            this.ivRedDot = itemView.findViewById(R.id.iv_red_dot);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is dropped whenever CanClickUtil.isCanClick(500) returns false.
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // The listener is read at click time, so while it is null, clicks are ignored.
                    if (adapter.mItemClickListener == null) return;
                    // getBindingAdapterPosition returns NO_POSITION (-1) while the row is being
                    // removed or not yet laid out. The range check below skips such clicks instead
                    // of indexing the list.
                    int position = getBindingAdapterPosition();
                    if (position >= 0 && adapter.mDataList != null && position < adapter.mDataList.size()) {
                        adapter.mItemClickListener.onItemClicked(adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClicked(ItemInfo itemInfo);
    }

    /**
     * Kept by reference; the change methods mutate its items and the ViewHolder reads it on each
     * click.
     */
    private List<ItemInfo> mDataList;
    private ItemClickListener mItemClickListener;


    public DeviceConfigSettingAdapter(List<ItemInfo> dataList, ItemClickListener itemClickListener) {
        this.mDataList = dataList;
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Sets the enabled flag on the first item of this type and rebinds that row. Returns false
     * when the list is null or empty or has no such type. Later items of the same type are not
     * touched.
     */
    public boolean changeItemEnable(ItemType itemType, boolean enable) {
        if (mDataList != null && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                ItemInfo itemInfo = mDataList.get(i);
                if (itemInfo.type == itemType) {
                    itemInfo.enable = enable;
                    // Nothing here reads the payload 0. Because the payload overload of
                    // onBindViewHolder is not overridden, RecyclerView runs the full bind for the
                    // row.
                    notifyItemChanged(i, 0);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overwrites both value and valueResId on the first matching item. A non-null value wins at
     * bind time, so passing a string hides the resource id, and passing null with 0 hides the
     * value text.
     */
    public boolean changeItemValue(ItemType itemType, String value, int resourcesId) {
        if (mDataList != null && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                ItemInfo itemInfo = mDataList.get(i);
                if (itemInfo.type == itemType) {
                    itemInfo.value = value;
                    itemInfo.valueResId = resourcesId;
                    notifyItemChanged(i, 0);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as changeItemEnable, applied to the red dot. The next bind also recomputes the
     * title padding from the new dot state.
     */
    public boolean changeItemRedDotVisibility(ItemType itemType, boolean redDotVisibility) {
        if (mDataList != null && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                ItemInfo itemInfo = mDataList.get(i);
                if (itemInfo.type == itemType) {
                    itemInfo.redDotVisibility = redDotVisibility;
                    notifyItemChanged(i, 0);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public DeviceConfigSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_config_setting, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(DeviceConfigSettingAdapter.ViewHolder holder, int position) {
        // Out-of-range positions, a null list and null items leave the holder showing whatever it
        // had.
        if (position < 0 || mDataList == null || position >= mDataList.size()) return;
        ItemInfo itemInfo = mDataList.get(position);
        if (itemInfo == null) return;
        // itemInfo.type must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (itemInfo.type) {
            case CLOUD:
                holder.ivIcon.setImageResource(R.drawable.icon_cloud_b_g_nor_28);
                holder.tvTitle.setText(R.string.str_cloud_storage);
                break;
            case TIME_ALBUM:
                holder.ivIcon.setImageResource(R.drawable.icon_time_album_nor_28);
                holder.tvTitle.setText(R.string.time_album);
                break;
            case DEVICE_INFO:
                holder.ivIcon.setImageResource(R.drawable.icon_device_information_nor_28);
                holder.tvTitle.setText(R.string.str_device_infomation);
                break;
            case WIRELESS_NET_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_wifi_nor_28);
                holder.tvTitle.setText(R.string.wireless_network_settings);
                break;
            case SWITCH_DEVICE_NET:
                holder.ivIcon.setImageResource(R.drawable.icon_network_nor_28);
                holder.tvTitle.setText(R.string.str_change_device_network);
                break;
            case DEVICE_NET_MANAGER:
                holder.ivIcon.setImageResource(R.drawable.icon_network_nor_28);
                holder.tvTitle.setText(R.string.device_net_manager);
                break;
            case DEVICE_PASSWORD:
                holder.ivIcon.setImageResource(R.drawable.icon_password_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_deivce_password);
                break;
            case DEVICE_PASSWORD_LAN_PASS:
                holder.ivIcon.setImageResource(R.drawable.icon_password_nor_28);
                holder.tvTitle.setText(R.string.lan_safety_password);
                break;
            case DEVICE_TIME:
                holder.ivIcon.setImageResource(R.drawable.icon_time_nor_28);
                holder.tvTitle.setText(R.string.str_device_time);
                break;
            case FIRMWARE_VERSION_DETECTION:
                holder.ivIcon.setImageResource(R.drawable.icon_detection_nor_28);
                holder.tvTitle.setText(R.string.str_check_hardware_version);
                break;
            case ALARM_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_alarm_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_deivce_alarm);
                break;
            case PIR_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_pirred_nor_28);
                holder.tvTitle.setText(R.string.pir_detect_setting);
                break;
            case WORK_MODE_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_working_mode_nor_28);
                holder.tvTitle.setText(R.string.work_mode_setting);
                break;
            case BATTERY_HEALTH_MANAGEMENT:
                holder.ivIcon.setImageResource(R.drawable.icon_batteryhealth_nor_28);
                holder.tvTitle.setText(R.string.str_battery_health_management);
                break;
            case RECORD_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_video_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_deivce_record);
                break;
            case PIR_SENSITIVITY:
                holder.ivIcon.setImageResource(R.drawable.icon_pir_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_pir);
                break;
            case PUSH_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_push_nor_28);
                holder.tvTitle.setText(R.string.config_setting_push);
                break;
            case PTZ_CRUISE:
                holder.ivIcon.setImageResource(R.drawable.icon_ptz_cruise_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_cruise);
                break;
            case LIGHT_SENSITIVITY:
                holder.ivIcon.setImageResource(R.drawable.icon_light_nor_28);
                holder.tvTitle.setText(R.string.str_motion_sensitivity_setting);
                break;
            case LIGHT_CTRL_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_light_nor_28);
                holder.tvTitle.setText(R.string.while_light_setting);
                break;
            case TEMPERATURE_CTRL_ALARM:
                holder.ivIcon.setImageResource(R.drawable.icon_temperature_nor_28);
                holder.tvTitle.setText(R.string.device_setting_temperature);
                break;
            case CRY_ALARM:
                holder.ivIcon.setImageResource(R.drawable.icon_temperature_nor_28);
                holder.tvTitle.setText(R.string.device_setting_cry_detection_alarm);
                break;
            case CASCADE_RELATIONSHIP_DIAGRAM:
                holder.ivIcon.setImageResource(R.drawable.icon_cascade_nor_28);
                holder.tvTitle.setText(R.string.topo_image);
                break;
            case PTZ_ROTATIONAL_SPEED_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_ptz_speed_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_ptz);
                break;
            case PRIVATE_MODE_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_privacy_nor_28);
                holder.tvTitle.setText(R.string.private_mode);
                break;
            case DEVICE_VOLUME_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_volume_nor_28);
                holder.tvTitle.setText(R.string.speaker_vol_setting);
                break;
            case CALIBRATE_MULTI_PURPOSE_ZOOM:
                holder.ivIcon.setImageResource(R.drawable.icon_calibration_nor_28);
                holder.tvTitle.setText(R.string.calibrate_multi_zoom);
                break;
            case LINKAGE_CALIBRATE_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_linkage_nor_28);
                holder.tvTitle.setText(R.string.linkage_setting);
                break;
            case CONTACTS_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_contactset_nor_28);
                holder.tvTitle.setText(R.string.str_contact_setting);
                break;
            case ACCESS_RECORD:
                holder.ivIcon.setImageResource(R.drawable.icon_accessrecord_nor_28);
                holder.tvTitle.setText(R.string.str_access_record);
                break;
            case ADVANCED_SETTING:
                holder.ivIcon.setImageResource(R.drawable.icon_setting_nor_28);
                holder.tvTitle.setText(R.string.cofing_setting_advanced);
                break;
        }

        // Text precedence is a non-null value, then a non-zero valueResId; otherwise the value
        // view is hidden. E.g. value null with valueResId 0 gives GONE.
        if (itemInfo.value != null) {
            holder.tvValue.setText(itemInfo.value);
            holder.tvValue.setVisibility(View.VISIBLE);
        } else if (itemInfo.valueResId != 0) {
            holder.tvValue.setText(itemInfo.valueResId);
            holder.tvValue.setVisibility(View.VISIBLE);
        } else {
            holder.tvValue.setVisibility(View.GONE);
        }
        holder.ivRedDot.setVisibility(itemInfo.redDotVisibility ? View.VISIBLE : View.GONE);
        // When the row shows only the red dot, the title gets 16dp of end padding (converted to px
        // by DimenUtil) to keep its text clear of the dot. Otherwise the padding is reset, because
        // a recycled holder keeps the previous row's padding.
        if (holder.tvValue.getVisibility() == View.GONE && holder.ivRedDot.getVisibility() == View.VISIBLE) {
            holder.tvTitle.setPaddingRelative(0, 0, DimenUtil.dp2pxInt(holder.itemView.getContext(), 16f), 0);
        } else {
            holder.tvTitle.setPaddingRelative(0, 0, 0, 0);
        }
        // Both lines run on every bind so a recycled holder doesn't keep a disabled look. A
        // disabled itemView does not fire its click listener on touch.
        holder.itemView.setEnabled(itemInfo.enable);
        holder.itemView.setAlpha(itemInfo.enable ? 1.0f : 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

}
