/*
 * Click listener built for one adapter and one DynamicViewHolder; each click passes this listener
 * and the clicked view to MethodDispatcher, carrying both captured references.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class CommonRecyclerAdapter$1 implements View.OnClickListener {
	final DynamicViewHolder holder;
	final CommonRecyclerAdapter adapter;


	CommonRecyclerAdapter$1(
			CommonRecyclerAdapter adapter,
			DynamicViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		MethodDispatcher.invokeVoid(new Object[]{7908, this, v});
	}
}
