/*
 * AdCallback adapter bound to an AdRenderer2. Each of its eleven callbacks goes to Dispatcher with
 * consecutive ids from 5190 to 5200: show, size, error, event, layout, hide, click, pause, resume,
 * finish and release. The adapter is passed first, followed by the callback's own arguments in
 * declaration order. The only field is the final renderer reference.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.dispatch.Dispatcher;

class AdRenderer2$1 implements AdCallback {

	final AdRenderer2 outer;

	AdRenderer2$1 (AdRenderer2 renderer) {
		outer = renderer;
	}

	@Override
	public void onShow() {
		Dispatcher.mv(new Object[]{5190, this});
	}

	@Override
	public void onSize(int width, int height) {
		// Width and height are boxed into the array in that order after the adapter.
		Dispatcher.mv(new Object[]{5191, this, width, height});
	}

	@Override
	public void onError(int error, String message) {
		Dispatcher.mv(new Object[]{5192, this, error, message});
	}

	@Override
	public void onEvent(String event, int pos, String desc) {
		Dispatcher.mv(new Object[]{5193, this, event, pos, desc});
	}

	@Override
	public void onLayout(boolean topToBottom, boolean leftToRight, boolean isCompose) {
		// The three layout flags are forwarded unchanged as boxed booleans.
		Dispatcher.mv(new Object[]{5194, this, topToBottom, leftToRight, isCompose});
	}

	@Override
	public void onHide() {
		Dispatcher.mv(new Object[]{5195, this});
	}

	@Override
	public void onClick() {
		Dispatcher.mv(new Object[]{5196, this});
	}

	@Override
	public void onPause() {
		Dispatcher.mv(new Object[]{5197, this});
	}

	@Override
	public void onResume() {
		Dispatcher.mv(new Object[]{5198, this});
	}

	@Override
	public void onFinish() {
		Dispatcher.mv(new Object[]{5199, this});
	}

	@Override
	public void onRelease() {
		Dispatcher.mv(new Object[]{5200, this});
	}
}
