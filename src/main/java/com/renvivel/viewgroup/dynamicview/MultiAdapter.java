/*
 * RecyclerView adapter over AdSourceInfo items, built on CommonRecyclerAdapter. Layout choice,
 * binding and payload binding each forward the holder, position, item and payloads to
 * NativeBridge, and the context, listener and selectedPosition fields hold what those calls share.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;

import com.teltenix.model.AdSourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class MultiAdapter extends CommonRecyclerAdapter<AdSourceInfo> {
    private Context context;
    private OnChooseItemListener listener;
    private int selectedPosition;


    /**
     * Returns the adapter's OnChooseItemListener through NativeBridge for code that has only the
     * adapter instance.
     */
    static OnChooseItemListener access$21500(MultiAdapter adapter) {
        return (OnChooseItemListener) NativeBridge.mo(new Object[]{3662, adapter});
    }


    @Override
    public int getLayoutId(int viewType) {
        return NativeBridge.mi(new Object[]{3663, this, viewType});
    }


    public void bindItem(final DynamicViewHolder holder, int position, final AdSourceInfo item, List payloads) {
        NativeBridge.mv(new Object[]{3664, this, holder, position, item, payloads});
    }


    /**
     * Protected, so only subclasses and classes in this package can create an adapter.
     */
    protected MultiAdapter() {
        super(null, null);
    }


    /**
     * Single-method callback that receives the chosen AdSourceInfo.
     */
    public interface OnChooseItemListener {

        void onChooseItem(AdSourceInfo item);
    }

    @Override
    public void bindHolderWithPayload(DynamicViewHolder holder, int position, AdSourceInfo dataBean, List payloads) {
        NativeBridge.mv(new Object[]{3665, this, holder, position, dataBean, payloads});
    }
}
