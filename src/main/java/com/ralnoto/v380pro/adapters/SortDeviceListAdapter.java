/*
 * Shows each DeviceInfoWithAlarmMessage as a row with its name and its device ID behind an "ID："
 * prefix, using BaseQuickAdapter to bind the item_soft_device_list layout; implementing
 * DraggableModule lets that library's drag-and-drop module be used with this adapter.
 */
package com.ralnoto.v380pro.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;

import java.util.List;

public class SortDeviceListAdapter extends BaseQuickAdapter<DeviceInfoWithAlarmMessage, BaseViewHolder> implements DraggableModule {


    public SortDeviceListAdapter(List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        super(R.layout.item_soft_device_list, deviceInfoList);
    }



    @Override
    protected void convert(BaseViewHolder holder, DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage) {
        holder.setText(R.id.tv_device_name, deviceInfoWithAlarmMessage.getStrName())
                .setText(R.id.tv_device_id, "ID：" + deviceInfoWithAlarmMessage.getnDevID());
    }




}
