/*
 * Holds an item holder and a position fixed at construction; each click hands this listener and
 * the clicked view to MethodDispatcher, so the captured pair travels with the call.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class BubbleRecyclerViewAdapter$ItemViewHolder$2 implements View.OnClickListener {
	final int position;
	final BubbleRecyclerViewAdapter.ItemViewHolder holder;


	BubbleRecyclerViewAdapter$ItemViewHolder$2(
			BubbleRecyclerViewAdapter.ItemViewHolder holder,
			int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		MethodDispatcher.invokeVoid(new Object[]{7530, this, view});
	}
}
