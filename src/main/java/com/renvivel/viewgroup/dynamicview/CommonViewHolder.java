package com.renvivel.viewgroup.dynamicview;

import android.view.View;

/**
 * A list item's views, tag and position.
 */
public interface CommonViewHolder {
    View getView(int viewId);

    Object getTag();

    void setTag(Object object);

    int getItemPosition();

    View getItemView();

    int getLayoutId();
}
