/*
 * Click listener tied to one VoteAdapter row: it captures the adapter and an AdItem2, and onClick
 * forwards only itself and the view to NativeBridge.mv with id 5685.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.teltenix.model.AdItem2;
import com.cyvenor.nativebridge.NativeBridge;

class VoteAdapter$1 implements View.OnClickListener {

    final AdItem2 ad;
    final VoteAdapter adapter;

    VoteAdapter$1(VoteAdapter voteAdapter, AdItem2 item) {
        adapter = voteAdapter;
        ad = item;
    }

    @Override
    public void onClick(View view) {
        NativeBridge.mv(new Object[]{5685, this, view});
    }
}
