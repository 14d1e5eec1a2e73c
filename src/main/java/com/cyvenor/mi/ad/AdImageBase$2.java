/*
 * Media-load callback tied to an AdImageBase; success and failure go to Dispatcher under ids 5597
 * and 5598, passing this callback.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.dispatch.Dispatcher;

class AdImageBase$2 implements AdMediaCallback {

	final AdImageBase outer;

	AdImageBase$2 (AdImageBase imageBase) {
		outer = imageBase;
	}

	@Override
	public void onSuccess() {
		Dispatcher.mv(new Object[]{5597, this});
	}

	@Override
	public void onFailure() {
		Dispatcher.mv(new Object[]{5598, this});
	}
}
