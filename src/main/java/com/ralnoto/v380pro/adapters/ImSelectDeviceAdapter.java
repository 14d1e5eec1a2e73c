/*
 * Binds each ImInfo to a single row layout through BaseQuickAdapter. convert either shows a "no
 * device" placeholder, or shows the device row with its name, formatted id and an unread-count
 * badge. The badge is hidden at zero and capped at "99+".
 */
package com.ralnoto.v380pro.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.ImDeviceInfo;
import com.ralnoto.v380pro.entities.ImInfo;

import java.util.List;

/**
 * 选择IPC列表
 */
public class ImSelectDeviceAdapter extends BaseQuickAdapter<ImInfo, BaseViewHolder> {

    public ImSelectDeviceAdapter(List<ImInfo> data) {
        super(R.layout.item_im_select_device_content, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImInfo item) {
        ImDeviceInfo deviceInfo = item.getImDeviceInfo();
        // A placeholder entry hides the device block and shows only the no-device text.
        if (deviceInfo.isNoDevice()) {
            helper.setGone(R.id.ll_dev, true)
                    .setGone(R.id.tv_no_dev, false);
        } else {
            int imTotal;
            // Without chat info, the unread count is 0, which also hides the badge below.
            if (item.getImChatInfo() == null){
                imTotal = 0;
            }else{
                imTotal =item.getImChatInfo().getUnread_num();
            }
            // Counts above 99 are capped for display, so 150 shows "99+" and 5 shows "5".
            String imTotalStr = imTotal > 99 ? "99+" : String.valueOf(imTotal);
            // An empty or null nickname falls back to the device id. The id line is formatted
            // through a string resource that takes the id as its argument.
            helper.setText(R.id.tv_nickname, TextUtils.isEmpty(deviceInfo.getNickname()) ? deviceInfo.getDid() : deviceInfo.getNickname())
                    .setText(R.id.tv_did, getContext().getResources().getString(R.string.str_order_device_id, deviceInfo.getDid()))
                    .setText(R.id.tv_im_dot, imTotalStr)
                    .setGone(R.id.tv_im_dot, imTotal == 0)
                    .setGone(R.id.tv_no_dev, true)
                    .setGone(R.id.ll_dev, false);
        }
    }
}
