/*
 * Vote callback that captures the owning VoteFloatView, an AdGroup2 and the vote list. onVote
 * passes only itself and the chosen AdItem2 to NativeBridge.mv with id 7149, so the group and the
 * list are reached through its fields.
 */
package com.renvivel.viewgroup.dynamicview;

import com.teltenix.model.AdGroup2;
import com.teltenix.model.AdItem2;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

class VoteFloatView$1 implements VoteAdapter.OnVoteListener {

    final List votes;
    final AdGroup2 ad;
    final VoteFloatView owner;

    VoteFloatView$1(VoteFloatView floatView, AdGroup2 group, List list) {
        owner = floatView;
        ad = group;
        votes = list;
    }

    @Override
    public void onVote(AdItem2 item) {
        NativeBridge.mv(new Object[]{7149, this, item});
    }
}
