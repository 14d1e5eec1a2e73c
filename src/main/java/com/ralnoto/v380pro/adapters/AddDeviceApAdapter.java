/*
 * Lists scanned Wi-Fi entries by SSID and reports row taps to an IClickListener with the position,
 * the wifi type and the entry. Each holder keeps its adapter, so a tap reads the adapter's current
 * list and listener at that moment rather than at bind time. Taps are throttled through
 * CanClickUtil.isCanClick(500).
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

/**
 * AP 列表 Adapter
 */
public class AddDeviceApAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDeviceApAdapter";
    private List<WifiScanInfo> mWifiScanInfoList;
    private IClickListener mIClickListener;

    public AddDeviceApAdapter(List<WifiScanInfo> list, IClickListener listener) {
        mWifiScanInfoList = list;
        mIClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_device_ap, parent, false);
        return new ApViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }

        if (mWifiScanInfoList == null || position >= mWifiScanInfoList.size()) {
            return;
        }
        WifiScanInfo wifiScanInfo = mWifiScanInfoList.get(position);
        ApViewHolder apViewHolder = (ApViewHolder) holder;
        // A missing entry or scan result clears the text, so a recycled row does not show a stale
        // SSID.
        if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null) {
            apViewHolder.mTvWifiName.setText(wifiScanInfo.getScanResult().SSID);
        } else {
            apViewHolder.mTvWifiName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mWifiScanInfoList == null ? 0 : mWifiScanInfoList.size();
    }

    public interface IClickListener {
        /**
         * wifiType is -1 when the entry is null, or when the position is out of range, in which
         * case the entry is also null.
         */
        void onItemClick(int position, int wifiType, WifiScanInfo wifiScanInfo);
    }

    static class ApViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvWifiName;

        public ApViewHolder(View rootView, AddDeviceApAdapter adapter) {
            super(rootView);
            mItemView = rootView;
            mTvWifiName = rootView.findViewById(R.id.tv_wifi_name);
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CanClickUtil.isCanClick(500)) {
                        // getAdapterPosition() can be -1 while the adapter is updating. That case
                        // falls into the else branch and still calls the listener, as (-1, -1,
                        // null).
                        int pos = getAdapterPosition();
                        if (adapter.mIClickListener != null) {
                            if (adapter.mWifiScanInfoList != null && pos >= 0 && pos < adapter.mWifiScanInfoList.size()) {
                                adapter.mIClickListener.onItemClick(pos, adapter.mWifiScanInfoList.get(pos) != null ? adapter.mWifiScanInfoList.get(pos).getWifiType() : -1, adapter.mWifiScanInfoList.get(pos));
                            } else {
                                adapter.mIClickListener.onItemClick(pos, -1, null);
                            }
                        }
                    }
                }
            });
        }
    }
}
