/*
 * One static check that passes a path string to NativeBridge and returns its boolean answer.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class PathValidator {
    public static boolean isValidPath(String path) {
        return NativeBridge.mz(new Object[]{5555, path});
    }
}
