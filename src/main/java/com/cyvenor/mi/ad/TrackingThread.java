/*
 * Thread that carries one URL, a Context and a boolean flag. Its run body and its interrupt are
 * forwarded to NativeBridge, as are the private steps that record, send and flush reports. The
 * constructor prepares the state those steps share: an empty set of reported URLs, the tracker
 * field and a lock object.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashSet;

// Member bodies run in NativeBridge, selected by the leading method index.
public class TrackingThread extends Thread {

	private boolean stopped = false;
	private cn.com.britero.mobile.tracking.util.d tracker = null;
	private Object lock = null;
	private HashSet<String> reportedUrls = null;
	private Context context;
	private String url;

	private boolean flag;

	public TrackingThread(String url, Context context, boolean flag) {
		this.url = url;
		this.context = context;
		this.flag = flag;
		// A new set per thread, so separate threads never share it.
		this.reportedUrls = new HashSet<String>();
		this.tracker = cn.com.britero.mobile.tracking.util.d.a();

		// A fresh object per thread, so two threads never share this lock.
		this.lock = new Object();
	}

	@Override
	public void run() {
		NativeBridge.mv(new Object[]{1742, this});
	}

	private void flushReports() {
		NativeBridge.mv(new Object[]{1738, this});
	}

	private void recordReport(String urlToReport, long timeInMills) {
		// The long time value arrives at NativeBridge boxed as a Long.
		NativeBridge.mv(new Object[]{1739, this, urlToReport, timeInMills});
	}

	private void sendReport(String urlToReport, String contentForPost) {
		NativeBridge.mv(new Object[]{1740, this, urlToReport, contentForPost});
	}

	@Override
	public void interrupt() {
		NativeBridge.mv(new Object[]{1741, this});
	}
}
