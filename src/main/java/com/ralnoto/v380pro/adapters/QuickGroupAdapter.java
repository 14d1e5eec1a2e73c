/*
 * Lists device groups through BaseQuickAdapter, showing each group's name and marking as selected
 * the one whose id equals selectedId; selectGroupInfo stores a new id and rebinds every row so the
 * mark moves in one step.
 */
package com.ralnoto.v380pro.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;

import java.util.List;

public class QuickGroupAdapter extends BaseQuickAdapter<DeviceGroupInfo, BaseViewHolder> {

    /**
     * Starts at 0, so a group with id 0 shows as selected until selectGroupInfo is called.
     */
    private int selectedId;

    public QuickGroupAdapter(List<DeviceGroupInfo> datas) {
        super(R.layout.item_quick_group_list, datas);
    }

    public void selectGroupInfo(int selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceGroupInfo item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        helper.getView(R.id.tv_group_name).setSelected(item.getGroupId() == selectedId);
    }
}
