/*
 * Media-load callback bound to a GlideImagePlayer; success and failure go to Dispatcher under ids
 * 1774 and 1775, passing this callback.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.dispatch.Dispatcher;

class GlideImagePlayer$4 implements AdMediaCallback {

	final GlideImagePlayer outer;

	GlideImagePlayer$4 (GlideImagePlayer player) {
		outer = player;
	}

	@Override
	public void onSuccess() {
		Dispatcher.mv(new Object[]{1774, this});
	}

	@Override
	public void onFailure() {
		Dispatcher.mv(new Object[]{1775, this});
	}
}
