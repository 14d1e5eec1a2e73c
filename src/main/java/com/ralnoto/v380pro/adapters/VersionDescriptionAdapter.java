/*
 * Shows each string of a list as one description line beside a point icon; the message flag set at
 * construction picks the icon style for the whole adapter.
 */
package com.ralnoto.v380pro.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;

import java.util.List;

public class VersionDescriptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean message; //true为消息样式 false为软件更新样式

    public VersionDescriptionAdapter(List<String> data, boolean message) {
        super(R.layout.item_version_description, data);
        this.message = message;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvDescription = helper.getView(R.id.tv_description);

        ImageView ivPoint = helper.getView(R.id.iv_point);
        // Only the message style replaces the point drawable; otherwise the layout's own drawable
        // stays. The flag is the same for every row, so a recycled row never needs it reset.
        if (message) {
            ivPoint.setImageDrawable(getContext().getDrawable(R.drawable.shape_description_message_pot));
        }
        tvDescription.setText(item);
    }
}
