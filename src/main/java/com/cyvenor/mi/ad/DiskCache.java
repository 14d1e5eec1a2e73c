/*
 * String cache stored in a directory, created with a long maxSize and an int maxCount. Instances
 * come from getInstance(context, ns) or open(file, maxSize, maxCount), both resolved by
 * NativeBridge. The private constructor makes sure the directory exists, then builds a CacheStore
 * that keeps per-file sizes and running totals and rebuilds them at creation. String reads, writes
 * and key checks go to the bridge with this, and ByteUtils offers static byte and string helpers
 * the same way.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {

    /**
     * Static, so one map is shared by every DiskCache in the process; a plain HashMap with String
     * keys.
     */
    private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();
    private CacheStore cacheStore;

    public static DiskCache getInstance(Context context, String ns) {
        return (DiskCache) NativeBridge.mo(new Object[]{1376, context, ns});
    }

    /**
     * maxSize is boxed with Long.valueOf and maxCount is autoboxed to Integer before both go to
     * the bridge.
     */
    public static DiskCache open(File file, long maxSize, int maxCount) {
        return (DiskCache) NativeBridge.mo(new Object[]{1377, file, Long.valueOf(maxSize), maxCount});
    }

    /**
     * Private, so no code outside DiskCache can create an instance with new.
     */
    private DiskCache(File dir, long maxSize, int maxCount) {
        // Short-circuit: if dir exists, mkdirs is skipped; if it is missing and mkdirs returns
        // false, a RuntimeException names the absolute path; if mkdirs succeeds, construction
        // continues.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        // Built only after the directory check, so the rebuild in CacheStore's constructor runs
        // against a directory that existed a moment before.
        cacheStore = new CacheStore(dir, maxSize, maxCount);
    }

    private static String defaultName() {
        return (String) NativeBridge.mo(new Object[]{1378});
    }

    public String getAsString(String key) {
        return (String) NativeBridge.mo(new Object[]{1379, this, key});
    }

    public void putString(String key, String v) {
        NativeBridge.mv(new Object[]{1380, this, key, v});
    }

    public boolean hasKey(String key) {
        return NativeBridge.mz(new Object[]{1381, this, key});
    }

    /**
     * Static nested class, so its helpers need no DiskCache instance and pass only their arguments
     * to the bridge.
     */
    static class ByteUtils {
        static int indexOf(byte[] text, char c) {
            // The char is boxed with Character.valueOf; the int result comes from mi.
            return NativeBridge.mi(new Object[]{835, text, Character.valueOf(c)});
        }

        static boolean isBlank(String string) {
            return NativeBridge.mz(new Object[]{836, string});
        }

        static boolean isEmpty(byte[] data) {
            return NativeBridge.mz(new Object[]{837, data});
        }

        static byte[] copyRange(byte[] data, int start, int end) {
            return (byte[]) NativeBridge.mo(new Object[]{838, data, Integer.valueOf(start), Integer.valueOf(end)});
        }

        static String unquote(String string) {
            return (String) NativeBridge.mo(new Object[]{839, string});
        }

        static boolean hasContent(byte[] data) {
            return NativeBridge.mz(new Object[]{840, data});
        }

        static String[] splitLines(byte[] data) {
            return (String[]) NativeBridge.mo(new Object[]{841, data});
        }
    }

    /**
     * Inner, not static: each store is tied to the DiskCache that created it, and that link is
     * kept explicitly in owner.
     */
    public class CacheStore {
        final DiskCache owner = DiskCache.this;
        private final Map<File, Long> fileSizes;
        protected File cacheDir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong currentSize;
        private final AtomicInteger fileCount;

        private CacheStore(File cacheDir, long maxSize, int maxCount) {
            // Each single call on this map is synchronized, but iterating over it still needs a
            // manual synchronized block on the map.
            this.fileSizes = Collections.synchronizedMap(new HashMap<File, Long>());
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            // Both totals start at 0 and are atomic so that increments and reads from different
            // threads do not lose updates.
            currentSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // Called last, so every field is set before the bridge sees this store.
            rebuild();
        }


        private File getCacheFile(String key) {
            return (File) NativeBridge.mo(new Object[]{795, this, key});
        }

        private void rebuild() {
            NativeBridge.mv(new Object[]{797, this});
        }

        private void deleteFile(File file) {
            NativeBridge.mv(new Object[]{799, this, file});
        }

        /**
         * calculateSize and sizeOf return long through mj.
         */
        private long calculateSize() {
            return NativeBridge.mj(new Object[]{800, this});
        }

        private long sizeOf(File file) {
            return NativeBridge.mj(new Object[]{802, this, file});
        }

        private File fileForKey(String key) {
            return (File) NativeBridge.mo(new Object[]{804, this, key});
        }

        private boolean removeKey(String string) {
            return NativeBridge.mz(new Object[]{808, this, string});
        }
    }

}
