/*
 * Fills text templates from a ViewRect or from delimiter pairs through the native bridge.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class TextTemplate {
	public static String applyTemplate(ViewRect result, String template) {
	  return (String) NativeBridge.mo(new Object[]{3601, result, template});
	}
	
	public static String replaceBetween(String template, String left, String right) {
	  return (String) NativeBridge.mo(new Object[]{3602, template, left, right});
	}
	
	/**
	 * The same call as the three-argument overload plus a validate flag, sent under a different
	 * selector.
	 */
	public static String replaceBetween(String template, String left, String right, boolean validate) {
	  return (String) NativeBridge.mo(new Object[]{3603, template, left, right, validate});
	}
}
