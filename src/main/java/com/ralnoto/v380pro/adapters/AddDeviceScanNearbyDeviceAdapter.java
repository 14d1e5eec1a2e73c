/*
 * A ListView adapter that shows device ids from two lists as one sequence: the Wi-Fi results
 * first, then the Bluetooth ones. The row count is capped at mShowMaxSize.
 * getSearchDeviceInfoWithPosition maps a row to its list and index, and both getItem and getView
 * use it.
 */
package com.ralnoto.v380pro.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;

import java.util.List;

public class AddDeviceScanNearbyDeviceAdapter extends BaseAdapter {
    private final List<SearchDeviceInfo> mSearchDeviceInfoList;
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList;
    /**
     * Defaults to 8; zero or less removes the cap.
     */
    private int mShowMaxSize = 8;

    public AddDeviceScanNearbyDeviceAdapter(List<SearchDeviceInfo> searchDeviceInfoList, List<SearchDeviceInfo> searchBleDeviceInfoList) {
        this.mSearchDeviceInfoList = searchDeviceInfoList;
        this.mSearchBleDeviceInfoList = searchBleDeviceInfoList;
    }

    public void setShowMaxSize(int showMaxSize) {
        mShowMaxSize = showMaxSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getTotalSize();
    }

    @Override
    public Object getItem(int position) {
        return getSearchDeviceInfoWithPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanNearbyDeviceViewHolder scanViewHolder;
        // A convertView from ListView reuses the holder stored in its tag, so the lookup runs only
        // when a row is first inflated.
        if (convertView == null) {
            scanViewHolder = new ScanNearbyDeviceViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_scan_nearby_device, null);
            scanViewHolder.tvDevice = convertView.findViewById(R.id.tv_device);
            convertView.setTag(scanViewHolder);
        } else {
            scanViewHolder = (ScanNearbyDeviceViewHolder) convertView.getTag();
        }
        SearchDeviceInfo searchDeviceInfo = getSearchDeviceInfoWithPosition(position);

        // A null entry shows empty text rather than a recycled row's old id.
        String deviceId = "";
        if (searchDeviceInfo != null) {
            deviceId = searchDeviceInfo.getDeviceStrId();
        }
        scanViewHolder.tvDevice.setText(deviceId);
        return convertView;
    }

    private static class ScanNearbyDeviceViewHolder {
        TextView tvDevice;
    }

    /**
     * With 5 Wi-Fi and 6 Bluetooth entries the total is 11. A cap of 8 gives 8 rows, and a cap of
     * 0 gives 11.
     */
    private int getTotalSize() {
        int totalSize = getWifiSize() + getBleSize();
        if (mShowMaxSize <= 0) {
            return totalSize;
        }
        if (totalSize > mShowMaxSize) {
            totalSize = mShowMaxSize;
        }
        return totalSize;
    }

    private int getWifiSize() {
        return mSearchDeviceInfoList == null ? 0 : mSearchDeviceInfoList.size();
    }

    private int getBleSize() {
        return mSearchBleDeviceInfoList == null ? 0 : mSearchBleDeviceInfoList.size();
    }

    public SearchDeviceInfo getSearchDeviceInfoWithPosition(int position) {
        if (position < 0 || position >= getTotalSize()) {
            return null;
        }
        SearchDeviceInfo searchDeviceInfo;
        // With 5 Wi-Fi entries, position 6 maps to Bluetooth index 1. Because the cap cuts from
        // the end, Bluetooth entries are the first to be hidden.
        if (position < getWifiSize()) {
            searchDeviceInfo = mSearchDeviceInfoList.get(position);
        } else {
            int pos = position - getWifiSize();
            searchDeviceInfo = mSearchBleDeviceInfoList.get(pos);
        }
        return searchDeviceInfo;
    }
}
