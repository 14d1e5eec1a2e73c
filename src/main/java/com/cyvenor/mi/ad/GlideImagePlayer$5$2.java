/*
 * Runnable bound to a GlideImagePlayer$5 with no other state; run goes to Dispatcher with id 7460.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.dispatch.Dispatcher;

class GlideImagePlayer$5$2 implements Runnable {

	final GlideImagePlayer$5 outer;

	GlideImagePlayer$5$2 (GlideImagePlayer$5 listener) {
		outer = listener;
	}

	@Override
	public void run() {
		Dispatcher.mv(new Object[]{7460, this});
	}
}
