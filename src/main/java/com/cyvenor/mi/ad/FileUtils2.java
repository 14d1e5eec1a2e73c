/*
 * Static helpers that check, delete, look up and create paths by passing the path string to
 * NativeBridge. They keep no state, and exists and createDirectory answer with a boolean.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

public class FileUtils2 {
    public static boolean exists(String path) {
        return NativeBridge.mz(new Object[]{5593, path});
    }

    public static void deleteFile(String path) {
        NativeBridge.mv(new Object[]{5594, path});
    }

    public static File getFile(String path) {
        return (File) NativeBridge.mo(new Object[]{5595, path});
    }

    public static boolean createDirectory(String path) {
        return NativeBridge.mz(new Object[]{5596, path});
    }
}
