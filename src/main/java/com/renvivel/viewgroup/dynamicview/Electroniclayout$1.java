/*
 * Click listener tied to one Electroniclayout; each click passes this listener and the clicked
 * view to MethodDispatcher.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class Electroniclayout$1 implements View.OnClickListener {
	final Electroniclayout layout;


	Electroniclayout$1(Electroniclayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		MethodDispatcher.invokeVoid(new Object[]{3597, this, view});
	}
}
