/*
 * Preload listener for a GlideImagePlayer that also keeps the target ImageView in a final field.
 * onStart and onComplete go to Dispatcher with ids 1982 and 1983, and the latter passes the File
 * it receives.
 */
package com.cyvenor.mi.ad;

import android.widget.ImageView;

import com.cyvenor.dispatch.Dispatcher;

import java.io.File;

class GlideImagePlayer$5 implements PreloadListener {

	final GlideImagePlayer outer;
	final ImageView view;

	GlideImagePlayer$5 (GlideImagePlayer player, ImageView view) {
		this.outer = player;
		this.view = view;
	}

	@Override
	public void onStart() {
		Dispatcher.mv(new Object[]{1982, this});
	}

	@Override
	public void onComplete(File file) {
		Dispatcher.mv(new Object[]{1983, this, file});
	}
}
