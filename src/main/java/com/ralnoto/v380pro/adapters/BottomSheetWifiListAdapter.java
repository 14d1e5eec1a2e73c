/*
 * Lists the SSIDs of scanned Wi-Fi networks and passes the tapped ScanResult to the fragment's
 * ItemClickListener. The list and listener come from the constructor, and the adapter reads from
 * that same list each time it binds a row or handles a click.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.BottomSheetWifiListFragment;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetWifiListAdapter extends RecyclerView.Adapter<BottomSheetWifiListAdapter.ViewHolder>{

    private static final String TAG = "BottomSheetWifiListAdap";
    private Context mContext;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<ScanResult> mScanResults = new ArrayList<ScanResult>();
    private BottomSheetWifiListFragment.ItemClickListener mItemClickListener;

    public BottomSheetWifiListAdapter(Context context, List<ScanResult> wifiList , BottomSheetWifiListFragment.ItemClickListener Listener) {
        this.mContext = context;
        this.mScanResults = wifiList;
        // Calling toString on wifiList means a null list throws here, before any binding.
        LogUtil.d(TAG,"BottomSheetWifiListAdapter wifiList = " + wifiList.toString());
        this.mItemClickListener = Listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView ;
        ConstraintLayout mItemLayout;

        public ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tv_bottom_sheet_wifi_list_item_name);
            mItemLayout = v.findViewById(R.id.constraint_bottom_sheet_wifi_list_item_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_smart_link_wifi_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ScanResult scanResult = mScanResults.get(position);
        // A null entry leaves the label unset, and a null entry is passed through unchanged when
        // its row is tapped.
        if (scanResult != null){
            holder.mTextView.setText(scanResult.SSID);
        }
        // A new listener is attached on every bind and captures the bound position. The entry is
        // looked up when the tap happens, so it reflects the list at that moment.
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemViewClick(mScanResults.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mScanResults == null ? 0 : mScanResults.size();
    }
}
