/*
 * Lists time-format labels using the layout given to the constructor, reusing rows through a
 * tagged holder. Only the row at the index passed in at construction shows the check icon.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

import java.util.List;

/**
 * 时间格式选择列表：当前格式一行显示勾选图标
 */
public class TimeFormatListAdapter extends ArrayAdapter<String> {

    private int mResourceId;
    /**
     * This is fixed at construction with no setter, so showing another selection needs a new
     * adapter.
     */
    private int mSelectedIndex;

    public TimeFormatListAdapter(Context context, int resource, List<String> objects, int selectedIndex) {
        super(context, resource, objects);
        mResourceId = resource;
        mSelectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout passed in must contain txt_item_index and iv_item_index.
            convertView = LayoutInflater.from(getContext()).inflate(mResourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvFormat = (TextView) convertView.findViewById(R.id.txt_item_index);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_item_index);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvFormat.setText(getItem(position));
        // INVISIBLE rather than GONE keeps the icon's width, so the labels stay aligned across
        // rows.
        viewHolder.ivSelected.setVisibility(position == mSelectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tvFormat;
        ImageView ivSelected;
    }
}
