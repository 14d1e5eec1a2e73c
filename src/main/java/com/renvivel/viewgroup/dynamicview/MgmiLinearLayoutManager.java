/*
 * LinearLayoutManager whose constructors pass straight to the superclass and whose only change is
 * onMeasure, which hands the recycler, state and both MeasureSpecs to NativeBridge.mv.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.nativebridge.NativeBridge;

public class MgmiLinearLayoutManager extends LinearLayoutManager {
    public MgmiLinearLayoutManager(Context context) {
        super(context);
    }

    public MgmiLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces LinearLayoutManager's measuring step; widthSpec and heightSpec are boxed to
     * Integer, and the size decision rests with the native handler.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        NativeBridge.mv(new Object[]{1330, this, recycler, state, widthSpec, heightSpec});
    }
}
