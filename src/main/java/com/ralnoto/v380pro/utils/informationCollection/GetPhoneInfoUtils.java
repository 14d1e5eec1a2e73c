/*
 * Static helpers that build short device-description strings: storage, RAM and ROM version.
 * Storage is measured by calling hidden StorageManager and volume methods through reflection, with
 * getTotalSize supplying the full capacity on Android O and later. Any failure there other than a
 * SecurityException falls back to queryWithStatFs. Size results are free space followed by total
 * capacity in brackets, formatted by Formatter. getRomVersion picks a system property by
 * manufacturer and reads it through getSystemProperty, which runs the getprop command.
 */
package com.ralnoto.v380pro.utils.informationCollection;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ralnoto.v380pro.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class GetPhoneInfoUtils {
    private static final String TAG = "GetPhoneInfoUtils";

    /**
     * unit
     */
    private static String[] units = {"B", "KB", "MB", "GB", "TB"};


    /**
     * 查询SDK存储大小
     */
    public static String queryWithStorageManager(Context context) {
        // Remains empty if a SecurityException is caught, so the caller then receives "".
        String StrTotalSize = "";
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        int apiLevel = Build.VERSION.SDK_INT;
        try {
            // getVolumes is not public API, so it is looked up by reflection. A
            // NoSuchMethodException or any other reflective failure lands in the generic catch and
            // switches to the StatFs path.
            Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumes");
            List<?> storageVolumesO = (List<?>) getVolumeList.invoke(storageManager);
            long allTotalSize = 0L;
            long allStorageSize = 0L;
            long oTotalSpaceS = 0L;
            for (Object storageVolume : storageVolumesO) {
                // Only type 1 and type 0 volumes are counted; any other type is skipped without
                // contributing to the totals.
                int type = (int) storageVolume.getClass().getField("type").get(storageVolume);
                LogUtil.e(TAG, "type: " + type);
                if (type == 1) {
                    long internalTotalSize = 0L;
                    // The full capacity comes from StorageStatsManager on O and later, and from
                    // getPrimaryStorageSize on N_MR1. On older levels it stays 0, which makes the
                    // code below fall back to the file system's own total.
                    if (apiLevel >= Build.VERSION_CODES.O) {
                        Method getFsUuidMethod = storageVolume.getClass().getDeclaredMethod("getFsUuid");
                        String getFsUuidMethodStr = (String) getFsUuidMethod.invoke(storageVolume);
                        internalTotalSize = getTotalSize(context, getFsUuidMethodStr);
                    } else if (apiLevel >= Build.VERSION_CODES.N_MR1) {
                        Method primaryStorageSizeMethod = StorageManager.class.getMethod("getPrimaryStorageSize");
                        internalTotalSize = (long) primaryStorageSizeMethod.invoke(storageManager);
                    }
                    Method isMountedReadableMethod = storageVolume.getClass().getDeclaredMethod("isMountedReadable");
                    boolean isMountedReadable = (boolean) isMountedReadableMethod.invoke(storageVolume);
                    if (isMountedReadable) {
                        Method getPathMethod = storageVolume.getClass().getDeclaredMethod("getPath");
                        File file = (File) getPathMethod.invoke(storageVolume);
                        // A 0 from the lookup above means "unknown", so the mounted path's total
                        // space is used instead.
                        long oTotalSpace = internalTotalSize == 0L ? file.getTotalSpace() : internalTotalSize;
                        long oFreeSpace = file.getFreeSpace();
                        // Reported capacity minus the file system's visible capacity, e.g. 128 GB
                        // minus 110 GB gives 18 GB. It is assigned, not added, so the value left
                        // is the one from the last readable type 1 volume.
                        oTotalSpaceS = oTotalSpace - file.getTotalSpace();
                        // allTotalSize gathers used bytes (total minus free), and allStorageSize
                        // gathers capacity, so their difference at the end is the free space.
                        allTotalSize += oTotalSpace - oFreeSpace;
                        allStorageSize += oTotalSpace;
                    }
                } else if (type == 0) {
                    Method isMountedReadableMethod = storageVolume.getClass().getDeclaredMethod("isMountedReadable");
                    boolean isMountedReadable = (boolean) isMountedReadableMethod.invoke(storageVolume);
                    if (isMountedReadable) {
                        Method getPathMethod = storageVolume.getClass().getDeclaredMethod("getPath");
                        File file = (File) getPathMethod.invoke(storageVolume);
                        long oFreeSpace = file.getFreeSpace();
                        allTotalSize += file.getTotalSpace() - oFreeSpace;
                        allStorageSize += file.getTotalSpace();
                    }
                }
            }
            // The result is free(total)_difference. For example, 128 GB of capacity with 100 GB
            // used and an 18 GB difference gives "28 GB(128 GB)_18 GB" before whitespace is
            // removed.
            LogUtil.e(TAG, StrTotalSize =
                    Formatter.formatFileSize(context, allStorageSize - allTotalSize) + "(" + Formatter.formatFileSize(context, allStorageSize) + ")" + "_" + Formatter.formatFileSize(context, oTotalSpaceS));
        } catch (SecurityException securityPermission) {
            // No fallback here, unlike the generic catch below; the method returns an empty
            // string.
            LogUtil.e(TAG, "缺少权限：permission.PACKAGE_USAGE_STATS");
        } catch (Exception e) {
            e.printStackTrace();
            StrTotalSize = queryWithStatFs(context);
        }
        // Removes every whitespace character, e.g. "28 GB(128 GB)" becomes "28GB(128GB)".
        return StrTotalSize.replaceAll("\\s", "");
    }

    /**
     * 只能获取手机SDK 存储空间大小
     */
    public static String queryWithStatFs(Context mContext) {
        // Measures only the primary external storage directory and returns "available(total)".
        // Unlike the other two string builders, it keeps the spaces from Formatter.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        long freeBlocks = stat.getFreeBlocks();
        String strTotal = Formatter.formatFileSize(mContext, stat.getTotalBytes());
        String strAvailable = Formatter.formatFileSize(mContext, stat.getAvailableBytes());
        String availableOfTotal = strAvailable + "(" + strTotal + ")";
        LogUtil.e(TAG, availableOfTotal);
        return availableOfTotal;
    }


    /**
     * 得到存储大小
     */
    public static String getUnit(float size, float base) {
        // Divides by base until the value is no longer above base, stopping at index 4 ("TB"). For
        // example, 3,000,000 with base 1024 becomes 2929.69 and then 2.86, giving " 2.86 MB ". A
        // value exactly equal to base is not divided, so 1024 gives " 1024.00 B ".
        int index = 0;
        while (size > base && index < 4) {
            size = size / base;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s ", size, units[index]);
    }


    /**
     * 得到TotalSize
     */
    public static long getTotalSize(Context context, String uuidStr) {
        // Stays -1 when one of the caught errors occurs.
        long totalSize = -1L;
        try {
            // A null UUID string means the default internal volume. A string that is not in UUID
            // form throws IllegalArgumentException, which is not caught here and reaches the
            // caller.
            UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
            StorageStatsManager storageStatsManager = context.getSystemService(StorageStatsManager.class);
            totalSize = storageStatsManager.getTotalBytes(uuid);
        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    /*
    *获取RAM容量
    */
    public static String getRAMInfo(Context context) {
        // This is Android's system ActivityManager, not the app class of the same name used by
        // CrashHandler. Returns currently available RAM followed by total RAM in brackets, with
        // whitespace removed, e.g. "1.50GB(4.00GB)".
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;//当前可用内存 unit Byte
        long totalMem = memoryInfo.totalMem;//总共内存大小  unit Byte
        LogUtil.e(TAG, "gross = " + Formatter.formatFileSize(context, totalMem) + " , Has been used = " + Formatter.formatFileSize(context, availMem));
        String availableOfTotal = Formatter.formatFileSize(context, availMem) + "(" + Formatter.formatFileSize(context, totalMem) + ")";
        return availableOfTotal.replaceAll("\\s", "");
    }

    /**
     * 获取ROM版本号
     */
    public static String getRomVersion() {
        // Returns an empty string for any manufacturer not listed; matching is exact and
        // case-sensitive. A null property is added as text, so a failed read on such a device
        // gives "MIUI_null".
        String romVersion = "";
        String manufacturer = Build.MANUFACTURER;
        LogUtil.e(TAG, "Build.MANUFACTURER = " + manufacturer);

        //华为
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("HUAWEI")) {
            romVersion += getSystemProperty("ro.build.version.emui");
        }
        //魅族
        else if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("Meizu")) {
            romVersion += getSystemProperty("ro.build.display.id");
        }
        //OPPO
        else if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("OPPO")) {
            romVersion += "ColorOS_" + getSystemProperty("ro.build.version.opporom");
        }
        //小米
        else if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("Xiaomi")) {
            romVersion += "MIUI_" + getSystemProperty("ro.build.version.incremental");
        }
        //vivo
        else if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("vivo")) {
            romVersion += getSystemProperty("ro.vivo.os.build.display.id");
        }
        return romVersion;
    }

    /**
     * get system properties
     */
    public static String getSystemProperty(String propName) {
        // Returns the first line that getprop prints for the property. It returns null if starting
        // or reading the process throws IOException, or if the command prints nothing.
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new
                    InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtil.e(TAG, "Unable to read sysprop " + propName + ex.toString());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "Exception while closing InputStream" + e.toString());
                }
            }
        }
        return line;
    }
}
