/*
 * Shows one card per device that has a cloud recording plan, each holding a nested three-column
 * grid of recording thumbnails from CloudVideoImageListAdapter. A card whose device has no files
 * shows a tip with a clickable link instead. Two lists are read by the same position: ItemInfo
 * rows for display and Data2Bean entries for device ids and setting callbacks, so the second needs
 * an entry for every display row. Thumbnail clicks pass through onItemClick unchanged. Card clicks
 * send onItemClick type 2 with the device id, and the setting icon and the tip link call
 * onSettingClick.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CloudVideoDeviceListAdapter extends RecyclerView.Adapter<CloudVideoDeviceListAdapter.GroupViewHolder> {

    private static final String TAG = "CloudVideoDeviceListAdapter";

    private Context mContext;
    private OnClickItemListener onClickItemListener;
    /**
     * Read by row position alongside data; supplies the device id on card clicks and the bean
     * handed to onSettingClick.
     */
    private List<UCloudPlanInfoListJsonParse.Data2Bean> data2Beans;
    private ArrayList<ItemInfo> data;
    /**
     * When true, each card gets the alternative rounded background as its holder is created.
     */
    private boolean mIsChangeBg = false;

    public CloudVideoDeviceListAdapter(Context context, ArrayList<ItemInfo> data, List<UCloudPlanInfoListJsonParse.Data2Bean> beans, OnClickItemListener listener) {
        this.mContext = context;
        this.data = data;
        this.data2Beans = beans;
        this.onClickItemListener = listener;
    }

    /**
     * Same as the first constructor but lets the caller choose the alternative card background.
     */
    public CloudVideoDeviceListAdapter(Context context, boolean isChange, ArrayList<ItemInfo> data, List<UCloudPlanInfoListJsonParse.Data2Bean> beans, OnClickItemListener listener) {
        this.mContext = context;
        this.mIsChangeBg = isChange;
        this.data = data;
        this.data2Beans = beans;
        this.onClickItemListener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cloud_video_device, parent, false);
        return new GroupViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        holder.tvDeviceName.setText(data.get(position).getDeviceName());
        // The nested list's context is used for string lookups and the inner adapter; the row is
        // left with only its name set if it is null.
        Context context = holder.rvImageList.getContext();

        if (context != null) {
            // A null or empty recording list selects the empty-state layout.
            if (data.get(position).getDataList() == null || data.get(position).getDataList().size() == 0) {
                holder.llAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.rvImageList.setVisibility(View.GONE);
                holder.llVideoFileTime.setVisibility(View.GONE);
                holder.llNoVideoData.setVisibility(View.VISIBLE);
                // Only the click-text portion of the tip is clickable, and it calls onSettingClick
                // for this row without the click throttle used by the setting icon.
                CustomViewUtil.setPortionClickText(context, holder.tvNoCloudVideoFileTips, context.getString(R.string.no_cloud_video_file_tips), context.getString(R.string.no_cloud_video_file_tips_click), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onClickItemListener != null) {
                            onClickItemListener.onSettingClick(position, data2Beans.get(position));
                        }
                    }
                });
            } else {
                // The row's days string is the format argument of the file-time text.
                holder.tvVideoFileTime.setText(context.getString(R.string.video_file_time, data.get(position).getDays()));
                // A new layout manager and inner adapter are built on every bind, so a reused card
                // never shows another device's thumbnails.
                holder.rvImageList.setLayoutManager(new CustomGridLayoutManager(context, 3));
                // Model, platformType and vsPos are read straight from the row's fields; each
                // thumbnail click is logged and then forwarded as is.
                holder.rvImageList.setAdapter(new CloudVideoImageListAdapter(context, data.get(position).getDataList(), data.get(position).getDeviceModel(), data.get(position).platformType, data.get(position).vsPos, new CloudVideoImageListAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int type, int deviceId, int time, int id) {
                        LogUtil.i(TAG, "type = " + type + ", deviceID = " + deviceId + ", time = " + time + ", id = " + id);
                        if (onClickItemListener != null) {
                            onClickItemListener.onItemClick(type, deviceId, time, id);
                        }
                    }
                }));
                holder.rvImageList.setVisibility(View.VISIBLE);
                holder.llVideoFileTime.setVisibility(View.VISIBLE);
                holder.llNoVideoData.setVisibility(View.GONE);
            }
        }

        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked before CanClickUtil.isCanClick(1000) runs; a throttled
                // tap or a missing listener is dropped and logged.
                if (onClickItemListener != null && CanClickUtil.isCanClick(1000)) {
                    onClickItemListener.onSettingClick(position, data2Beans.get(position));
                } else {
                    LogUtil.e(TAG, "skip setting click action");
                }
            }
        });

        // This listener replaces the no-op one set for empty rows, so every card ends up with this
        // handler.
        holder.llAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card tap acts only when the row has recordings, sending type 2 with the
                // Data2Bean device id and zero time and id.
                if (onClickItemListener != null && data.get(position).getDataList() != null && data.get(position).getDataList().size() > 0 && CanClickUtil.isCanClick(1000)) {
                    onClickItemListener.onItemClick(2, data2Beans.get(position).getDevice_id(), 0, 0);
                } else {
                    LogUtil.e(TAG, "skip layout click action");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        LinearLayout llVideoFileTime;
        ImageView ivSetting;
        RecyclerView rvImageList;
        TextView tvVideoFileTime;
        TextView tvNoCloudVideoFileTips;
        LinearLayout llNoVideoData;
        LinearLayout llAllLayout;

        /**
         * The adapter is passed in only so the holder can read mIsChangeBg while the row view is
         * first set up.
         */
        GroupViewHolder(View view, CloudVideoDeviceListAdapter adapter) {
            super(view);

            ivSetting = view.findViewById(R.id.iv_setting);
            llAllLayout = view.findViewById(R.id.ll_all_layout);
            tvVideoFileTime = view.findViewById(R.id.tv_video_file_time);
            tvNoCloudVideoFileTips = view.findViewById(R.id.tv_no_cloud_video_file_tips);
            llVideoFileTime = view.findViewById(R.id.ll_video_file_time);
            llNoVideoData = view.findViewById(R.id.ll_no_video_data);
            rvImageList = view.findViewById(R.id.rv_image_list);
            tvDeviceName = view.findViewById(R.id.tv_device_name);

            if (adapter.mIsChangeBg) {
                view.setBackgroundResource(R.drawable.shape_white_radius_13dp_2);
            }
        }
    }

    public interface OnClickItemListener {
        /**
         * Carries the type, device id, time and id from a thumbnail click, or type 2 with zero
         * time and id for a whole-card click.
         */
        void onItemClick(int type, int deviceId, int time, int id);
        /**
         * Gets the row position and that row's Data2Bean, from the setting icon or the empty-state
         * link.
         */
        void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean data2Bean);
    }

    /**
     * Display data for one device card; new instances start with id 0, empty name and days, and an
     * empty recording list, so they show the empty state until filled.
     */
    public static class ItemInfo {
        private int deviceId = 0;
        private String deviceName = "";
        private String days = "";
        private int nDeviceModel;
        private int platformType;
        private int vsPos;
        /**
         * Thumbnail entries for the nested grid; a null or empty list switches the card to the
         * no-video tip.
         */
        private ArrayList<CloudVideoImageListAdapter.ItemInfo> dataList = new ArrayList<>();

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public ArrayList<CloudVideoImageListAdapter.ItemInfo> getDataList() {
            return dataList;
        }

        public void setDataList(ArrayList<CloudVideoImageListAdapter.ItemInfo> dataList) {
            this.dataList = dataList;
        }

        public int getDeviceModel() {
            return nDeviceModel;
        }

        public void setDeviceModel(int nDeviceModel) {
            this.nDeviceModel = nDeviceModel;
        }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public int getVsPos() {
            return vsPos;
        }

        public void setVsPos(int vsPos) {
            this.vsPos = vsPos;
        }
    }

}
