/*
 * A RecyclerView.ViewHolder that satisfies CommonViewHolder by forwarding every accessor to
 * NativeBridge with itself as argument. The constructor passes the row view to the superclass and
 * creates an empty SparseArray of views keyed by int.
 */
package com.renvivel.viewgroup.dynamicview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.nativebridge.NativeBridge;

public class DynamicViewHolder extends RecyclerView.ViewHolder implements CommonViewHolder {

    private final SparseArray<View> views;
    private Object tag;

    public DynamicViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    @Override
    public View getView(int viewId) {
        // viewId is passed through unchanged together with this holder; the result is cast to
        // View.
        return (View) NativeBridge.invokeObject(new Object[]{6770, this, viewId});
    }


    @Override
    public Object getTag() {
        return NativeBridge.invokeObject(new Object[]{6769, this});
    }

    @Override
    public void setTag(Object object){
        // Stores the tag via the bridge; getTag reads it back the same way.
        NativeBridge.invokeVoid(new Object[]{6771, this, object});
    }

    @Override
    public int getItemPosition() {
        return NativeBridge.invokeInt(new Object[]{6766, this});
    }


    @Override
    public View getItemView() {
        return (View) NativeBridge.invokeObject(new Object[]{6767, this});
    }

    @Override
    public int getLayoutId() {
        return NativeBridge.invokeInt(new Object[]{6768, this});
    }


}
