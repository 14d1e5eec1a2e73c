/*
 * Shows network names in a RecyclerView, one row per ItemInfo, and reports taps to an
 * ItemClickListener by adapter position. The VIEW_TYPE given to the constructor sets how each row
 * looks. In REPEATER_STATION mode the saved marker and the band label are always hidden. In any
 * other mode they follow the item's flags. The list is kept by reference and no method here
 * refreshes it, so code that changes the list must notify the adapter itself.
 */
package com.ralnoto.v380pro.adapters;

import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationAccessPointInfo;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.v380pro.R;

import java.util.List;

public class AddDeviceSelectWiFiAdapter extends RecyclerView.Adapter<AddDeviceSelectWiFiAdapter.ViewHolder> {

    /**
     * Starts as WIFI, but the constructor always overwrites it. A null argument therefore leaves
     * it null, and every row then takes the WIFI branch in onBindViewHolder.
     */
    private VIEW_TYPE mViewType = VIEW_TYPE.WIFI;
    private List<ItemInfo> mDataList;
    private ItemClickListener mItemClickListener;

    public AddDeviceSelectWiFiAdapter(VIEW_TYPE viewType, List<ItemInfo> dataList, ItemClickListener itemClickListener) {
        mViewType = viewType;
        mDataList = dataList;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_device_select_wifi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The click listener is attached once per holder, not on every bind. Because holders are
        // reused across positions, it reads the holder's adapter position at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions outside the list, a null list and null items all return without binding
        // anything.
        if (position < 0 || mDataList == null || position >= mDataList.size()) {
            return;
        }
        ItemInfo itemInfo = mDataList.get(position);
        if (null == itemInfo) {
            return;
        }

        holder.tvWiFi.setText(itemInfo.wifi);
        if (mViewType == VIEW_TYPE.REPEATER_STATION) {
            holder.tvSave.setVisibility(View.GONE);
            holder.tvFreq.setVisibility(View.GONE);
        } else {
            holder.tvSave.setVisibility(itemInfo.isSaved ? View.VISIBLE : View.GONE);
            // The band label comes from the two flags. Both true gives "2.4G/5G", only one gives
            // that band, and neither leaves the label empty so it is hidden below.
            String frequency = "";
            if (itemInfo.isSupport24G && itemInfo.isSupport5G) {
                frequency = "2.4G/5G";
            } else if (itemInfo.isSupport24G) {
                frequency = "2.4G";
            } else if (itemInfo.isSupport5G) {
                frequency = "5G";
            }
            holder.tvFreq.setText(frequency);
            holder.tvFreq.setVisibility(TextUtils.isEmpty(frequency) ? View.GONE : View.VISIBLE);
        }
        // The divider is hidden only on the last row. For example, with 4 items it is gone on
        // position 3 and shown on positions 0 to 2.
        holder.viewDivider.setVisibility(position == (mDataList.size() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvWiFi;
        TextView tvSave;
        TextView tvFreq;
        View viewDivider;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWiFi = itemView.findViewById(R.id.tv_wifi);
            tvSave = itemView.findViewById(R.id.tv_save);
            tvFreq = itemView.findViewById(R.id.tv_freq);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }
    }

    public enum VIEW_TYPE {
        WIFI, REPEATER_STATION
    }

    /**
     * Row model. The adapter reads only wifi, isSaved and the two band flags; the four source
     * objects are not read anywhere in this adapter.
     */
    public static class ItemInfo {
        public String wifi = "";
        public boolean isSaved = false;
        public boolean isSupport24G = false;
        public boolean isSupport5G = false;
        public DeviceInfo deviceInfo = null;
        public RepeaterStationAccessPointInfo accessPointInfo = null;
        public ScanResult scanResult = null;
        public RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo = null;

        @Override
        public String toString() {
            return "ItemInfo{" +
                    "wifi='" + wifi + '\'' +
                    ", isSaved=" + isSaved +
                    ", isSupport24G=" + isSupport24G +
                    ", isSupport5G=" + isSupport5G +
                    ", deviceInfo=" + deviceInfo +
                    ", accessPointInfo=" + accessPointInfo +
                    ", scanResult=" + scanResult +
                    ", wanCutOffScheduleInfo=" + wanCutOffScheduleInfo +
                    '}';
        }
    }

    /**
     * Receives the clicked row's adapter position, not the item, so the caller looks the item up
     * in its own list.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
