/*
 * Click listener that captures an item holder, a TextView and three more views as final fields
 * when created. Each click passes only this listener and the clicked view to MethodDispatcher, so
 * the captured views reach the dispatched code through this object.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.dispatch.MethodDispatcher;

class BubbleRecyclerViewAdapter$ItemViewHolder$3 implements View.OnClickListener {
	final View firstView;
	final View secondView;
	final View thirdView;
	final BubbleRecyclerViewAdapter.ItemViewHolder holder;
	final TextView textView;


	BubbleRecyclerViewAdapter$ItemViewHolder$3(
			BubbleRecyclerViewAdapter.ItemViewHolder holder,
			TextView textView,
			View firstView,
			View secondView,
			View thirdView) {
		this.holder = holder;
		this.textView = textView;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
	}

	@Override
	public void onClick(View v) {
		MethodDispatcher.invokeVoid(new Object[]{7546, this, v});
	}
}
