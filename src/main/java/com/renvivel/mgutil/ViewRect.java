/*
 * Holds a view's bounds, scale, alpha, visibility, clickability, state and text. Fields are set
 * only by the constructors, and every getter and setVisible are answered by the native bridge with
 * this object.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class ViewRect {
	
	/**
	 * -999 marks unset numeric fields when the no-argument constructor is used; state uses -1
	 * instead.
	 */
	private float minX = -999;
	private float minY = -999;
	private float maxX = -999;
	private float maxY = -999;
	private float scale = -999;
	private float alpha = -999;
	private boolean visible;
	private boolean clickable;
	private int state = -1;
	private String text;
	
	/**
	 * Stores bounds, scale and alpha, sets both flags to false and leaves text and state at null
	 * and -1.
	 */
	public ViewRect(float minx, float miny, float maxx, float maxy, float sc, float al) {
		minX = minx;
		minY = miny;
		maxX = maxx;
		maxY = maxy;
		scale = sc;
		alpha = al;
		visible = false;
		clickable = false;
	}
	
	/**
	 * Keeps every field at its initializer: -999 for the floats, -1 for state, false for the flags
	 * and null for text.
	 */
	public ViewRect() {
	}
	
	public float getMinX() {
	  return NativeBridge.mf(new Object[]{3641, this});
	}
	
	/**
	 * Returns whatever ViewRect the bridge yields, which lets calls be chained.
	 */
	public ViewRect setVisible(boolean v) {
	  return (ViewRect) NativeBridge.mo(new Object[]{3642, this, v});
	}
	
	public float getMinY() {
	  return NativeBridge.mf(new Object[]{3643, this});
	}
	
	public float getMaxX() {
	  return NativeBridge.mf(new Object[]{3644, this});
	}
	
	public boolean isVisible() {
	  return NativeBridge.mz(new Object[]{3645, this});
	}
	
	public boolean isClickable() {
	  return NativeBridge.mz(new Object[]{3646, this});
	}
	
	public int getState() {
	  return NativeBridge.mi(new Object[]{3647, this});
	}
	
	public String getText() {
	  return (String) NativeBridge.mo(new Object[]{3648, this});
	}
	
	public float getScale() {
	  return NativeBridge.mf(new Object[]{3649, this});
	}
	
	public float getAlpha() {
	  return NativeBridge.mf(new Object[]{3650, this});
	}
	
	public float getMaxY() {
	  return NativeBridge.mf(new Object[]{3651, this});
	}
}
