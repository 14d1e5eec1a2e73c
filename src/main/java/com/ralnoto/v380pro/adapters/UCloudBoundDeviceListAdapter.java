/*
 * Shows the devices attached to a cloud plan as rows, each labelled with a display name found
 * through DeviceManager's database lookup by device id. The isBound flag, fixed at construction,
 * picks one of two layouts for every row. The bound layout shows only the second id label and the
 * no-margin divider. The other layout shows the first id label, a playback icon and the margin
 * divider, and makes the whole row clickable. Both layouts send taps on the setting label to the
 * OnClickListener, which may be null.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import java.util.List;

public class UCloudBoundDeviceListAdapter extends RecyclerView.Adapter<UCloudBoundDeviceListAdapter.BindDeviceListViewHolder> {
    private List<UCloudPlanInfoListJsonParse.Data2Bean> mBoundDeviceList;
    private OnClickListener mListener;
    /**
     * Set once in the constructor, so every row uses the same mode and a reused holder always had
     * the same views shown or hidden before.
     */
    private boolean isBound;

    public UCloudBoundDeviceListAdapter(List<UCloudPlanInfoListJsonParse.Data2Bean> mBoundDeviceList,boolean isBound,OnClickListener listener) {
        // The list is kept by reference rather than copied, so later changes to it appear only
        // after the adapter is notified.
        this.mBoundDeviceList = mBoundDeviceList;
        this.mListener = listener;
        this.isBound = isBound;
    }

    @NonNull
    @Override
    public BindDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ucloud_bind_device, parent, false);
        return new BindDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDeviceListViewHolder holder, int position) {
        // Does nothing for a null or empty list; getItemCount already reports zero rows in that
        // case.
        if ((mBoundDeviceList != null) && ( mBoundDeviceList.size() > 0)) {
               final UCloudPlanInfoListJsonParse.Data2Bean bindDevice = mBoundDeviceList.get(position);
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(bindDevice.getDevice_id());
                String deviceName; // 通过deviceID获取deviceName
                // A device missing from the local database is labelled with the plan entry's own
                // device id.
                if (deviceInfo == null) {
                    deviceName = String.valueOf(bindDevice.getDevice_id());
                } else {
                    // Falls back to the numeric id when the stored name is null, empty, or just
                    // the id written as text. For example, id 12345 with name "12345" shows
                    // "12345", while the name "Door" shows "Door".
                    if ((deviceInfo.getStrName() == null) || (deviceInfo.getStrName().length() == 0) || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                        deviceName = String.valueOf(deviceInfo.getnDevID());
                    } else {
                        deviceName = deviceInfo.getStrName();
                    }
                }

            if (isBound){
                holder.mTvDeviceId.setVisibility(View.GONE);
                holder.mIvPlaybackIcon.setVisibility(View.GONE);
                holder.mTvDeviceId2.setVisibility(View.VISIBLE);
                holder.mTvDeviceId2.setText(deviceName);
                holder.mViewWithMargeinDivider.setVisibility(View.GONE);
                // The last row hides its divider with INVISIBLE, which keeps its space. With 3
                // items, position 2 >= 3 - 1, so row 2 hides it.
                if (position >= mBoundDeviceList.size() - 1) {
                    holder.mViewNoMargeinDivider.setVisibility(View.INVISIBLE);
                } else {
                    // Holders are reused, so a holder that was last before may still have its
                    // divider hidden. Any other row shows the divider again here.
                    int currentViewId = holder.mViewNoMargeinDivider.getVisibility();
                    if (currentViewId == View.INVISIBLE || currentViewId == View.GONE){
                        holder.mViewNoMargeinDivider.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.mTvDeviceId2.setVisibility(View.GONE);
                holder.mTvDeviceId.setVisibility(View.VISIBLE);
                holder.mIvPlaybackIcon.setVisibility(View.VISIBLE);
                holder.mTvDeviceId.setText(deviceName);
                holder.mViewNoMargeinDivider.setVisibility(View.GONE);
                if (position >= mBoundDeviceList.size() - 1) {
                    holder.mViewWithMargeinDivider.setVisibility(View.INVISIBLE);
                } else {
                    int currentViewId = holder.mViewWithMargeinDivider.getVisibility();
                    if (currentViewId == View.INVISIBLE || currentViewId == View.GONE){
                        holder.mViewWithMargeinDivider.setVisibility(View.VISIBLE);
                    }
                }
                // Only this layout makes the whole row clickable. It reports the constant type 2
                // and the device id rather than the row position.
                holder.mClAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(2, bindDevice.getDevice_id());
                        }
                    }
                });
            }
            // Setting taps pass the position the row was bound at, together with the plan entry.
            holder.mTvBand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSettingClick(position, bindDevice);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBoundDeviceList == null ? 0 : mBoundDeviceList.size();
    }

    static class BindDeviceListViewHolder extends RecyclerView.ViewHolder {
        View mViewWithMargeinDivider;
        View mViewNoMargeinDivider;
        ConstraintLayout mClAll;
        TextView mTvDeviceId;
        ImageView mIvPlaybackIcon;
        TextView mTvBand;
        TextView mTvDeviceId2;

        BindDeviceListViewHolder(View itemView) {
            super(itemView);
            mViewWithMargeinDivider = itemView.findViewById(R.id.view_with_margein_divider);
            mViewNoMargeinDivider = itemView.findViewById(R.id.view_no_margein_divider);
            mClAll = itemView.findViewById(R.id.cl_all);
            mIvPlaybackIcon = itemView.findViewById(R.id.iv_playback_icon);
            mTvBand = itemView.findViewById(R.id.tv_setting);
            mTvDeviceId2 = itemView.findViewById(R.id.tv_bind_device_id2);
            mTvDeviceId = itemView.findViewById(R.id.tv_bind_device_id);
        }
    }

    /**
     * Callbacks for row taps; with a null listener, both handlers do nothing.
     */
    public interface OnClickListener{
       void onItemClick(int type,int position);
        void onSettingClick(int type, UCloudPlanInfoListJsonParse.Data2Bean deviceInfo);
    }

}
