/*
 * RecyclerView adapter over a list of AdItem2, built on CommonRecyclerAdapter. The constructor
 * hands the data and context to super and stores columnCount, which VoteFloatView sets to 4 in
 * compact mode and 6 otherwise. Layout ids, view binding, header and footer view types, the footer
 * count and the vote listener all go through NativeBridge with ids 3567 to 3574.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;

import com.teltenix.model.AdItem2;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// 方法体由 NativeBridge 按编号分派执行
public class VoteAdapter extends CommonRecyclerAdapter<AdItem2> {
    private OnVoteListener voteListener;
    /**
     * Fixed at construction; the class has no setter for it.
     */
    private int columnCount;

    public VoteAdapter(List<AdItem2> data, Context context, int columnCount) {
        super(data, context);
        this.columnCount = columnCount;
    }

    static OnVoteListener access$21500(VoteAdapter adapter) {
        return (OnVoteListener) NativeBridge.mo(new Object[]{3567, adapter});
    }

    @Override
    public int getLayoutId(int viewtype) {
        return NativeBridge.mi(new Object[]{3568, this, viewtype});
    }

    public void setOnVoteListener(OnVoteListener cb) {
        NativeBridge.mv(new Object[]{3569, this, cb});
    }

    public void bindVoteViewHolder(final DynamicViewHolder holder, int position, final AdItem2 ad, List payloads) {
        NativeBridge.mv(new Object[]{3570, this, holder, position, ad, payloads});
    }

    @Override
    public void bindHolderWithPayload(DynamicViewHolder holder, int offset, AdItem2
            item, List payloads) {
        NativeBridge.mv(new Object[]{3571, this, holder, offset, item, payloads});
    }

    @Override
    public int getHeaderViewType(int position) {
        return NativeBridge.mi(new Object[]{3572, this, position});
    }

    @Override
    public int getFooterViewType(int position) {
        return NativeBridge.mi(new Object[]{3573, this, position});
    }

    @Override
    public int getFooterCount() {
        return NativeBridge.mi(new Object[]{3574, this});
    }

    /**
     * Callback that the adapter's owner registers with setOnVoteListener to receive one AdItem2.
     */
    public interface OnVoteListener {
        void onVote(AdItem2 item);
    }
}
