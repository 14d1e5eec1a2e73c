/*
 * Captures the same five references as the third holder listener, an item holder, a TextView and
 * three views, in final fields. Its onClick dispatches under its own index, passing this listener
 * and the clicked view, so the views travel with the listener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.dispatch.MethodDispatcher;

class BubbleRecyclerViewAdapter$ItemViewHolder$4 implements View.OnClickListener {
	final View firstView;
	final View secondView;
	final View thirdView;
	final BubbleRecyclerViewAdapter.ItemViewHolder holder;
	final TextView textView;


	BubbleRecyclerViewAdapter$ItemViewHolder$4(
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
	public void onClick(View view) {
		MethodDispatcher.invokeVoid(new Object[]{7595, this, view});
	}
}
