/*
 * A plain holder of four public double edges, whose toString is produced by the native bridge.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class Quad {
    public double left;
    public double right;
    public double top;
    public double bottom;

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{7320, this});
    }
}
