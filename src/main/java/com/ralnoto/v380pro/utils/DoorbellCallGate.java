/*
 * Decides, for each incoming doorbell call event, whether to show it and how, with at most one
 * active call key at a time. onIncoming starts a call as a floating or full-screen view, or later
 * upgrades a floating call to full screen on a notification click. Each show or upgrade sets
 * launching, which blocks further decisions for that key until the caller reports the window
 * through markShowing. finish and recordEnded make a key permanently ignored, while fail only
 * frees the slot, and every public method is synchronized on the instance.
 */
package com.ralnoto.v380pro.utils;

import java.util.HashSet;
import java.util.Set;

public final class DoorbellCallGate {
	public enum Source {
			SYSTEM_NOTIFICATION_CLICK,
			MQ_RECEIVE,
			ALARM_LIST_DISCOVERY,
			LEGACY_POLL
	}

	public enum Display {
			FLOAT,
			FULL_SCREEN
	}

	public enum Decision {
			IGNORE,
			SHOW_FLOAT,
			SHOW_FULL_SCREEN,
			SHOW_FULL_SCREEN_WITH_PERMISSION,
			PROMOTE_TO_FULL_SCREEN,
			REUSE_FULL_SCREEN
	}

	/**
	 * Keys recorded through finish or recordEnded; onIncoming ignores them for the life of the
	 * gate, as no code here removes entries.
	 */
	private final Set<String> endedKeys = new HashSet<>();
	private String activeKey;
	private long expiresAt;
	private Display display;
	/**
	 * True from the moment a show or promote decision is handed out until markShowing or a clear,
	 * so a second launch is refused meanwhile.
	 */
	private boolean launching;

	/**
	 * Ignores empty keys, a null source, ended keys and events whose latestAlarmTimeMillis is not
	 * after now; that time becomes the call's expiry. With no active call, a notification click or
	 * a foreground app opens full screen, otherwise a float if allowed, else full screen with
	 * permission. Example: key A from MQ_RECEIVE in the background with floats allowed gives
	 * SHOW_FLOAT. After markShowing(A, FLOAT), a notification click for A before expiry gives
	 * PROMOTE_TO_FULL_SCREEN, and a second click before the next markShowing is ignored.
	 */
	public synchronized Decision onIncoming(String callKey,
											Source source,
											boolean isAppInForeground,
											boolean canShowFloat,
											long latestAlarmTimeMillis,
											long nowMillis) {
		if (!isValidKey(callKey) || source == null
				|| latestAlarmTimeMillis <= nowMillis
				|| endedKeys.contains(callKey)) {
			return Decision.IGNORE;
		}
		if (activeKey == null) {
			activeKey = callKey;
			expiresAt = latestAlarmTimeMillis;
			launching = true;
			if (source == Source.SYSTEM_NOTIFICATION_CLICK || isAppInForeground) {
				display = Display.FULL_SCREEN;
				return Decision.SHOW_FULL_SCREEN;
			}
			if (canShowFloat) {
				display = Display.FLOAT;
				return Decision.SHOW_FLOAT;
			}
			display = Display.FULL_SCREEN;
			return Decision.SHOW_FULL_SCREEN_WITH_PERMISSION;
		}
		// While a call is active, any other key is ignored. The same key only gets past this check
		// on a notification click when it is not launching and has not expired.
		if (!activeKey.equals(callKey) || launching
				|| expiresAt <= nowMillis
				|| source != Source.SYSTEM_NOTIFICATION_CLICK) {
			return Decision.IGNORE;
		}
		if (display == Display.FULL_SCREEN) {
			return Decision.REUSE_FULL_SCREEN;
		}
		display = Display.FULL_SCREEN;
		launching = true;
		return Decision.PROMOTE_TO_FULL_SCREEN;
	}

	public synchronized boolean hasActive() {
		return activeKey != null;
	}

	public synchronized String getActiveKey() {
		return activeKey;
	}

	public synchronized long getExpiresAt() {
		return expiresAt;
	}

	public synchronized Display getDisplay() {
		return display;
	}

	public synchronized boolean isLaunching() {
		return launching;
	}

	public synchronized void markShowing(String callKey, Display display) {
		if (!isActive(callKey) || display == null) {
			return;
		}
		this.display = display;
		this.launching = false;
	}

	public synchronized void finish(String callKey) {
		if (!isActive(callKey)) {
			return;
		}
		endedKeys.add(callKey);
		clearActive();
	}

	/**
	 * Unlike finish, this does not add the key to endedKeys, so a later event can show the same
	 * call again.
	 */
	public synchronized void fail(String callKey) {
		if (!isActive(callKey)) {
			return;
		}
		clearActive();
	}

	public synchronized void recordEnded(String callKey) {
		if (!isValidKey(callKey)) {
			return;
		}
		endedKeys.add(callKey);
		if (isActive(callKey)) {
			clearActive();
		}
	}

	private boolean isActive(String callKey) {
		return activeKey != null && activeKey.equals(callKey);
	}

	private static boolean isValidKey(String callKey) {
		return callKey != null && !callKey.isEmpty();
	}

	private void clearActive() {
		activeKey = null;
		expiresAt = 0L;
		display = null;
		launching = false;
	}
}
