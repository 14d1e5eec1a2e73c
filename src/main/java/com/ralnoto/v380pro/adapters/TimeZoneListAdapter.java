/*
 * Fills each row of a time zone list from an ArrayAdapter of TimeZoneInfo. getView inflates the
 * layout id given to the constructor and keeps the row's two text views in a ViewHolder stored as
 * the view's tag. It then writes the item's area and country into them, and marks both views
 * selected on the row whose position equals the index fixed at construction.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.TimeZoneInfo;

import java.util.List;

/**
 * 时区选择列表：每行显示时区与所含国家，当前时区以选中状态显示
 */
public class TimeZoneListAdapter extends ArrayAdapter<TimeZoneInfo> {

    private int mResourceId;
    /**
     * Set once in the constructor and never changed here. An index outside 0..getCount()-1, such
     * as -1, leaves every row unselected.
     */
    private int mSelectedIndex;

    public TimeZoneListAdapter(Context context, int resource, List<TimeZoneInfo> objects, int selectedIndex) {
        super(context, resource, objects);
        mResourceId = resource;
        mSelectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row view is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.txt_region_title);
            viewHolder.tvList = (TextView) convertView.findViewById(R.id.txt_region_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TimeZoneInfo timeZoneInfo = getItem(position);
        if (timeZoneInfo != null) {
            viewHolder.tvTitle.setText(timeZoneInfo.getArea());
            viewHolder.tvList.setText(timeZoneInfo.getCountry());
        }
        // Both true and false are set on every bind, because a recycled row still holds the
        // selected state of the position it showed before.
        viewHolder.tvTitle.setSelected(position == mSelectedIndex);
        viewHolder.tvList.setSelected(position == mSelectedIndex);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvList;
    }
}
