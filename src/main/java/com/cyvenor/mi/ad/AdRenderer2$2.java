/*
 * AdController2 implementation bound to an AdRenderer2. Its nine methods go to Dispatcher with ids
 * 4458 through 4466, each passing this controller and then its arguments. getCount and getState
 * use the int path, and createBitmap uses the object path.
 */
package com.cyvenor.mi.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivel.mgutil.ViewRect;
import com.cyvenor.dispatch.Dispatcher;

class AdRenderer2$2 implements AdController2 {

	final AdRenderer2 outer;

	AdRenderer2$2 (AdRenderer2 renderer) {
		outer = renderer;
	}

	@Override
	public int getCount() {
		return Dispatcher.mi(new Object[]{4458, this});
	}

	@Override
	public Bitmap createBitmap(int width, int height) {
		// The dispatched object is cast to Bitmap, so any other non-null type throws
		// ClassCastException here.
		return (Bitmap) Dispatcher.mo(new Object[]{4459, this, width, height});
	}

	@Override
	public void setValue(int key, Object value) {
		Dispatcher.mv(new Object[]{4460, this, key, value});
	}

	@Override
	public void attachView(View view) {
		Dispatcher.mv(new Object[]{4461, this, view});
	}

	@Override
	public void onViewVisible(View view, ViewRect rect) {
		Dispatcher.mv(new Object[]{4462, this, view, rect});
	}

	@Override
	public void setData(Object data) {
		Dispatcher.mv(new Object[]{4463, this, data});
	}

	@Override
	public void setActive(boolean active) {
		Dispatcher.mv(new Object[]{4464, this, active});
	}

	@Override
	public int getState() {
		return Dispatcher.mi(new Object[]{4465, this});
	}

	@Override
	public void release() {
		Dispatcher.mv(new Object[]{4466, this});
	}
}
