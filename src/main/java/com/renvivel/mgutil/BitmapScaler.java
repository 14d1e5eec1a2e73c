/*
 * Scales a Bitmap by passing it and two float factors to the native bridge, then casting the
 * returned object back to Bitmap.
 */
package com.renvivel.mgutil;

import android.graphics.Bitmap;

import com.cyvenor.nativebridge.NativeBridge;

public class BitmapScaler {
  public static Bitmap scaleBitmap(Bitmap originalBitmap, float pxScale,float dpc) {
    return (Bitmap) NativeBridge.mo(new Object[]{3671, originalBitmap, pxScale, dpc});
  }
}
