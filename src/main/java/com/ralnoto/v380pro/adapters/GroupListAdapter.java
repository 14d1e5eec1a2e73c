/*
 * Shows the device groups in a RecyclerView: the overrides hand BaseAdapter the group list and an
 * inflated row binding, and onSuperBindViewHolder fills each row with the group's name, icon and
 * device count. Three special group ids (default, shared with me, repeater station) get fixed
 * icons, hide the arrow and ignore clicks. Other groups pick an icon from their icon type, show
 * the arrow and report clicks to the listener with the bound position.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemGroupListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;

import java.util.ArrayList;

/**
 * 选择设备分组Adapter
 */
public class GroupListAdapter extends BaseAdapter<ItemGroupListBinding> {
    private Context mContext;
    /**
     * The caller's list, kept by reference, so changes to it appear on the next bind.
     */
    private ArrayList<DeviceGroupInfo> data;
    private OnClickItemListener onSelectItemListener;

    /**
     * Called only for ordinary groups, never for the three special group ids.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    public GroupListAdapter(Context context, ArrayList<DeviceGroupInfo> data, OnClickItemListener onSelectItemListener) {
        this.mContext = context;
        this.data = data;
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    protected ArrayList getDataList() {
        return data;
    }

    @Override
    protected ItemGroupListBinding getViewBinding(ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches the row itself.
        return ItemGroupListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemGroupListBinding binding, int position) {
        // With an empty list nothing is set, and the row keeps whatever a recycled view last
        // showed.
        if (data.size() > 0) {
            binding.tvGroupName.setText(data.get(position).getGroupName());
            // The special group ids are checked before the icon type, so their icon type is never
            // read.
            if (data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
                //默认全部分组图标
                binding.ivGroupIcon.setImageResource(R.drawable.icon_all_nor_48);
            } else if (data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_SHARE) {
                //分享给我图标
                binding.ivGroupIcon.setImageResource(R.drawable.icon_share_nor_48);
            } else if (data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                //中继站图标
                binding.ivGroupIcon.setImageResource(R.drawable.icon_gateway_nor_48);
            } else {
                //根据图标类型匹配组图标
                int imgId;
                // Icon type 1 is home, 2 elderly, 3 baby and 4 store; any other value, such as 0
                // or 7, falls to the "other" icon.
                switch (data.get(position).getIconType()) {
                    case 1:
                        imgId = R.drawable.icon_home_nor_48;
                        break;
                    case 2:
                        imgId = R.drawable.icon_elderly_nor_48;
                        break;
                    case 3:
                        imgId = R.drawable.icon_baby_nor_48;
                        break;
                    case 4:
                        imgId = R.drawable.icon_store_nor_48;
                        break;
                    default:
                        imgId = R.drawable.icon_other_nor_48;
                        break;
                }
                binding.ivGroupIcon.setImageResource(imgId);
            }

            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout for the special
            // groups.
            if (data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_SHARE
                    && data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_DEFAULT
                    && data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                //设备分组才显示前往按钮
                binding.ivNext.setVisibility(View.VISIBLE);
            } else {
                //默认分组、分享给我的组和中继站不显示前往按钮
                binding.ivNext.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind and captures this bind's position, then repeats
            // the special-group check so taps on those rows do nothing.
            binding.llItemAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_SHARE
                            && data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_DEFAULT
                            && data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                        //设备组点击回调
                        if (onSelectItemListener != null) {
                            onSelectItemListener.onClickItem(position);
                        }
                    }
                }
            });
            // The count is the size of the group's device list, so a group holding 3 devices shows
            // "3".
            binding.tvDeviceAmount.setText(String.valueOf(data.get(position).getDeviceList().size()));
        }
    }
}
