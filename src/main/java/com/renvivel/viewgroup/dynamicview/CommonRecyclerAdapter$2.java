/*
 * Same captured pair as the first adapter listener, an adapter and a DynamicViewHolder, but its
 * clicks dispatch under a separate index with this listener and the view.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class CommonRecyclerAdapter$2 implements View.OnClickListener {
	final DynamicViewHolder holder;
	final CommonRecyclerAdapter adapter;


	CommonRecyclerAdapter$2(
			CommonRecyclerAdapter adapter,
			DynamicViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		MethodDispatcher.invokeVoid(new Object[]{7978, this, v});
	}
}
