/*
 * Shows a list of devices as RecyclerView rows, each with its name, formatted ID and an expiry
 * tag. A row is marked selected when its device ID equals the adapter's remembered current device
 * ID. The caller supplies the list, the starting selected ID and a click listener. The adapter
 * keeps the list reference as given, so later changes to that list appear when rows are bound
 * again. Tapping a row stores that row's device ID as current and passes the row's info object to
 * the listener.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.NewCloudStorageDeviceMenuInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class NewCloudStorageDeviceMenuAdapter extends RecyclerView.Adapter<NewCloudStorageDeviceMenuAdapter.MenuViewHolder> {
    private static final String TAG = "NewCloudStorageDeviceMenuAdapter";

    private Context mContext = null;
    private List<NewCloudStorageDeviceMenuInfo> mData = null;
    private OnMenuItemClickedListener mListener = null;

    // 记录设备列表中当前选中的设备
    private int mCurrentDeviceID = 0;

    /**
     * The context is used only to read the device ID string resource while binding.
     * currentDeviceID sets which row starts selected; for example, 7 selects the row whose
     * getDeviceID() returns 7.
     */
    public NewCloudStorageDeviceMenuAdapter(Context context, int currentDeviceID, List<NewCloudStorageDeviceMenuInfo> data, OnMenuItemClickedListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
        mCurrentDeviceID = currentDeviceID;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_cloud_storage_device_menu, parent, false);
        return new MenuViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // getItemCount already reports 0 rows for a null list, so this guard is only a fallback
        // and leaves the view untouched.
        if ((mData == null) || (mData.isEmpty())) {
            return;
        }

        int deviceID = mData.get(position).getDeviceID();
        LogUtil.d(TAG, "onBindViewHolder mCurrentDeviceID = " + mCurrentDeviceID + ", deviceID = " + deviceID);
        // The selected state is set to true or false on every bind, so a recycled row never keeps
        // the selection of the device it showed before.
        holder.llItemLayout.setSelected(mCurrentDeviceID == deviceID);
        holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so the
                // tap reaches the item the row shows now even after rows have moved.
                NewCloudStorageDeviceMenuInfo menuInfo = mData.get(holder.getBindingAdapterPosition());
                if (menuInfo != null) {
                    // Only the stored ID changes here. Rows show the new selection only when they
                    // are bound again.
                    mCurrentDeviceID = menuInfo.getDeviceID();
                    if (mListener != null) {
                        mListener.onItemClicked(menuInfo);
                    }
                }
            }
        });
        holder.tvDeviceName.setText(mData.get(position).getDeviceName());
        // The numeric device ID is passed as the format argument of the string resource.
        holder.tvDeviceID.setText(mContext.getResources().getString(R.string.str_menu_item_device_id, mData.get(position).getDeviceID()));
        // The tag is shown only when the service status is 0 and the expire value is 20. Every
        // other case sets GONE, which also clears the tag on a recycled row.
        holder.tvExpireTag.setVisibility(
                (mData.get(position).getServiceStatus() == 0 &&
                        mData.get(position).getExpire() == 20) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItemLayout;
        private final TextView tvDeviceName;
        private final TextView tvDeviceID;
        private final TextView tvExpireTag;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            llItemLayout = itemView.findViewById(R.id.ll_item_layout);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceID = itemView.findViewById(R.id.tv_device_id);
            tvExpireTag = itemView.findViewById(R.id.tv_expire_tag);
        }
    }

    public interface OnMenuItemClickedListener {
        void onItemClicked(NewCloudStorageDeviceMenuInfo menuInfo);
    }
}
