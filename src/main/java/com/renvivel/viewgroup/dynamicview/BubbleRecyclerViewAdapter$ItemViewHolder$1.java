/*
 * Click listener that stores an item holder and a position when built and, on each click, passes
 * itself and the clicked view to MethodDispatcher under a fixed index.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class BubbleRecyclerViewAdapter$ItemViewHolder$1 implements View.OnClickListener {
	final int position;
	final BubbleRecyclerViewAdapter.ItemViewHolder holder;


	BubbleRecyclerViewAdapter$ItemViewHolder$1(
			BubbleRecyclerViewAdapter.ItemViewHolder holder,
			int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MethodDispatcher.invokeVoid(new Object[]{7459, this, v});
	}
}
