/*
 * Shows each string in the list as the tv_device_name text of an item_assist_device_list row,
 * using BaseQuickAdapter's binding.
 */
package com.ralnoto.v380pro.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;

import java.util.List;

public class AssistDeviceListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AssistDeviceListAdapter(List<String> data) {
        super(R.layout.item_assist_device_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_device_name, item);
    }
}
