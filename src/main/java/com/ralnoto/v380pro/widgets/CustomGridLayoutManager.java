package com.ralnoto.v380pro.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.utils.LogUtil;

/**
 * GridLayoutManager：数据在布局过程中变化导致的越界不再使应用崩溃，只记录日志
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("CustomGridLayoutManager", "onLayoutChildren: " + e);
        }
    }
}
