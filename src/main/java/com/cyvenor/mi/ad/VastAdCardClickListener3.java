/*
 * Third click listener for a VastAdCardView. Only the index it sends differs from the other two
 * listeners.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class VastAdCardClickListener3 implements View.OnClickListener {
    final VastAdCardView cardView;

    VastAdCardClickListener3(VastAdCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        NativeBridge.mv(new Object[]{Integer.valueOf(7861), this, view});
    }
}
