/*
 * Runnable that captures a GlideImagePlayer$5 and a File. run passes only itself to Dispatcher
 * with id 7593, so both are reached through its fields.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.dispatch.Dispatcher;

import java.io.File;

class GlideImagePlayer$5$1 implements Runnable {

	final GlideImagePlayer$5 outer;
	final File file;

	GlideImagePlayer$5$1 (GlideImagePlayer$5 listener, File file) {
		this.outer = listener;
		this.file = file;
	}

	@Override
	public void run() {
		Dispatcher.mv(new Object[]{7593, this});
	}
}
